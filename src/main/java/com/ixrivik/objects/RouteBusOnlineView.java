/*
 * Builds a LinearLayout row for one stop on a bus route by inflating a layout resource into
 * itself. The row holds a line view, three stacked images (top, center, bottom), an info text, a
 * lower info text, a stop name and an address. The constructor inflates the layout and caches each
 * child view once. After that, the String and int overloads write into those cached views. The
 * view-typed setters only swap the cached reference and leave the inflated layout untouched.
 */
package com.ixrivik.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

public class RouteBusOnlineView extends LinearLayout {

    private View lineView;
    private ImageView imgTop;
    private ImageView imgCenter;
    private ImageView imgBottom;
    private TextView txtInfo;
    private TextView txtInfoDown;
    private TextView txtNombre;
    private TextView txtDireccion;

    public RouteBusOnlineView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view. That is why
     * findViewById on this can find them, and each lookup must come after the inflate call. Any id
     * missing from the layout leaves its field null.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.recorrido_bus_online_layout, this);
        lineView = findViewById(ViewIds.lineView);
        imgTop = (ImageView) findViewById(ViewIds.imgTop);
        imgCenter = (ImageView) findViewById(ViewIds.imgCenter);
        imgBottom = (ImageView) findViewById(ViewIds.imgBottom);
        txtInfo = (TextView) findViewById(ViewIds.txtInfo);
        txtInfoDown = (TextView) findViewById(ViewIds.textInfoDown);
        txtNombre = (TextView) findViewById(ViewIds.txtNombreParada);
        txtDireccion = (TextView) findViewById(ViewIds.txtDireccionParada);

    }
    public ImageView getImgBottom() {
        return imgBottom;
    }

    public ImageView getImgCenter() {
        return imgCenter;
    }

    public ImageView getImgTop() {
        return imgTop;
    }
    public TextView getTxtDireccion() {
        return txtDireccion;
    }

    public TextView getTxtInfo() {
        return txtInfo;
    }

    public TextView getTxtInfoDown() {
        return txtInfoDown;
    }

    public TextView getTxtNombre() {
        return txtNombre;
    }
    /**
     * Tints the center image with a packed ARGB int, for example Color.RED, keeping its shape.
     */
    public void setColorFilterCenter(int color)
    {
        imgCenter.setColorFilter(color);
    }
    /**
     * Replaces only the cached reference: the image already shown in the row stays. From now on
     * setImgBottom(int) draws into the new view.
     */
    public void setImgBottom(ImageView imgBottom) {
        this.imgBottom = imgBottom;
    }

    public void setImgCenter(ImageView imgCenter) {
        this.imgCenter = imgCenter;
    }

    public void setImgTop(ImageView imgTop) {
        this.imgTop = imgTop;
    }
    /**
     * Overload taking a drawable resource id, applied to whichever view is currently cached as
     * imgBottom.
     */
    public void setImgBottom(int resource)
    {
        this.imgBottom.setImageResource(resource);
    }
    public void setImgCenter(int resource)
    {
        this.imgCenter.setImageResource(resource);
    }
    public void setImgTop(int resource)
    {
        this.imgTop.setImageResource(resource);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setLineViewColor(String hexColor)
    {
        lineView.setBackgroundColor(Color.parseColor(hexColor));
    }

    /**
     * Makes the lower text visible on each call. Until the first call, its visibility is whatever
     * the inflated layout declares.
     */
    public void setTextInfoDown(String text)
    {
        txtInfoDown.setVisibility(View.VISIBLE);
        txtInfoDown.setText(text);
    }

    /**
     * Swaps the cached reference only; setTxtDireccion(String) will then write into the new view.
     */
    public void setTxtDireccion(TextView txtDireccion) {
        this.txtDireccion = txtDireccion;
    }

    public void setTxtDireccion(String text)
    {
        this.txtDireccion.setText(text);
    }

    public void setTxtInfo(TextView txtInfo) {
        this.txtInfo = txtInfo;
    }

    public void setTxtInfo(String text)
    {
        this.txtInfo.setText(text);
    }

    public void setTxtInfoDown(TextView txtInfoDown) {
        this.txtInfoDown = txtInfoDown;
    }

    public void setTxtNombre(TextView txtNombre) {
        this.txtNombre = txtNombre;
    }
    public void setTxtNombre(String text)
    {
        this.txtNombre.setText(text);
    }
}
