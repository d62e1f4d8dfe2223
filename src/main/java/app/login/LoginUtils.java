package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

/**
 * Funciones para optimizar imagenes,
 * verificar si existe alguna conexión a internet,
 * comprobar un correo electronico.
 *
 */
public class LoginUtils {

    /**
     * Verifica el estado actual de la red.
     *
     * @param context Contexto donde se realiza la comprobacion.
     */
    public static boolean isNetworkAvailable(Context context){
        // Any exception, including a null context or a missing service, yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
            {
                // From API 23 on, the active network must offer internet and be validated. Older
                // versions accept any connected network. A network without NET_CAPABILITY_INTERNET
                // falls through to false.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (networkCapabilities != null
                            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                }else{
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Obtiene la imagen de perfil desde un url y la devuelve redimensionada en base64
     *
     * @param input the URL of the image
     * @return The image as a string
     */
    static String fetchImageBase64(String input) {
        // Blocks on the network, so it must run off the main thread. Any caught failure returns
        // the empty string. The stream is closed in every case, and a failure to close is only
        // printed.
        InputStream is = null;
        String base64 = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            URL url = new URL(input);
            URLConnection connection = url.openConnection();
            is = connection.getInputStream();
            Bitmap image = BitmapFactory.decodeStream(is);
            base64 = encodeBitmap(image);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return base64;
    }

    /**
     * Redimensiona una imagen a un maximo de 100px y la devuelve como JPEG en base64
     *
     * @param image Image to convert
     * @return The image as a string
     */
    static String encodeBitmap(Bitmap image) {
        // Size in which the image will be resized
        final int IMAGE_SIZE = 100;
        // Images within 100x100 keep their size. Larger ones are scaled so the longer side is 100,
        // keeping the ratio with integer division: 400x200 becomes 100x50, 150x300 becomes 50x100,
        // and 300x300 becomes 100x100.
        int width = image.getWidth();
        int height = image.getHeight();
        int bounding = IMAGE_SIZE;
        // Resizing
        if (width > bounding || height > bounding) {
            if (width > height) {
                height = bounding * height / width;
                width = bounding;
            } else {
                width = bounding * width / height;
                height = bounding;
            }
            image = Bitmap.createScaledBitmap(image, width, height, true);
        }
        String encodedImage = "";
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 90, so any transparency is lost. Base64.DEFAULT wraps the
            // output with line breaks, so the result can span several lines.
            image.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        return encodedImage;
    }

    /**
     * Oculta el teclado!
     *
     * @param activity Contexto desde donde se lo oculta
     * */
    public static void hideKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Para verificar si un e-mail es valido.
    static Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * Verifica si es un EMAIL VALIDO
     *
     * @param email Correo eletronico
     * */
    public static boolean isValidEmail(String email){
        return emailPattern.matcher(email).matches();
    }
}
