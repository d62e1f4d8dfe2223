package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.ixrivik.objects.RoutePoint;
import com.ixrivik.util.BasicLocationService;

import app.resources2.DrawableRes;
import app.resources2.RawRes;
import app.resources2.StringRes;

import java.util.ArrayList;
import java.util.Calendar;

import app.helpers.AppHelper;

/**
 * Clase se encarga de controlar los punto del mapa por donde el usuario se desplaza, programado como un servicio nativo de android
 */
public class TravelService extends Service {

    int routeIndex;
    int stationIndex;

    boolean active = true;
    boolean paused = false;

    //punto más cercano al usuario en un momento determinado
    private float nearestStopDistance = 0;
    //siguiente punto más cercano al usuario de acuerdo al recorrido del mismo
    private float nextStopDistance = 0;

    Calendar expiryTime;

    /**
     * Holds 1000 meters. It serves as the switch from meter to kilometer text and as the
     * meters-to-km divisor.
     */
    private int transferThresholdKm = 1000;
    /**
     * Meters from the last point within which the trip counts as finished.
     */
    private int finishThresholdMeters = 600;

    //flag para identificar si ya se envio la alerta de el fin del recorrido
    private boolean finalAlertSent = false;
    //flag para identificar si ya se envio la alerta de la aproximación al punto de transbordo del recorrido
    private boolean transferAlertSent = false;

    //guarda los id bus que se tomó durante el recorrido
    private ArrayList<Integer> busIds = new ArrayList<>();
    //guarda el número de parada durante el recorrido
    private ArrayList<Integer> busStops = new ArrayList<>();
    //guarda los puntos que hacen parte del recorrido
    ArrayList<RoutePoint> travelMap = new ArrayList<>();
    private Location originLocation;
    private Location destinationLocation;
    private NotificationManager notificationManager;

    private LocalBroadcastManager broadcastManager;

    boolean tripFinished = false;

    /**
     * Metodo que se ejecuta en la creación del servicio, declara una marca de tiempo tres horas después del momento actual
     */
    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        expiryTime = Calendar.getInstance();

        expiryTime.add(Calendar.HOUR, 3);
    }

    /**
     * Metodo heredado de la clase service, se ejecuta en en el momento en el que se detiene el servicio
     */
    @Override
    public void onDestroy() {
        // Stops the location updates requested in onStartCommand.
        BasicLocationService.stopLocationUpdates();

        // When the service stops before the trip finishes, listeners still get the finish event
        // and a final status.
        if (!tripFinished) {
            broadcastFinish();
            broadcastStatus(getString(StringRes.map_finishing_trip));
        }

        super.onDestroy();
    }

    /**
     * Metodo heredado de la clase service, funciona como inicializador del servicio, la aplicación le manda parametros de tipo
     * Intent al momento de invocarlo.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service is restarted with a null intent. With no route to track, it stops
        // itself.
        if (intent != null) {
            travelMap = intent.getParcelableArrayListExtra("TRAVEL_MAP");
            busIds = intent.getIntegerArrayListExtra("BUS_IDS");
            busStops = intent.getIntegerArrayListExtra("BUS_STOPS");
            // Origin and destination keep earlier values when the extra is absent, so a later
            // start without them does not clear them.
            if (intent.getParcelableExtra("LOCATION_ORIGEN") != null) {
                originLocation = intent.getParcelableExtra("LOCATION_ORIGEN");
            }
            if (intent.getParcelableExtra("LOCATION_DESTINO") != null) {
                destinationLocation = intent.getParcelableExtra("LOCATION_DESTINO");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // On API 26 and up the channel must exist before startForeground posts to it.
                // Creating a channel id that already exists does not duplicate it.
                NotificationChannel mChannel = new NotificationChannel("my_channel_travel", getString(getResources().getIdentifier("app_name", "string", getPackageName())), importance);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getNotificationManager().createNotificationChannel(mChannel);

                // Foreground notification id 1 is reused for every travel notification update.
                startForeground(1, buildNotification(StringRes.alarm_travel, false));
            } else {
                startForeground(1, buildCompatNotification(StringRes.alarm_travel, false));
            }

            BasicLocationService.getInstance(this);

            BasicLocationService.requestLocation(null, new TravelLocationListener(this));
        } else {
            stopSelf();
        }
        // Service's default result requests a sticky restart, which is where the null intent
        // handled above comes from.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Metodo que me permite definir la distancia restante que le queda al usuario para llegar a su destino final
     * una vez el usuario pasa por el punto más cercano del tramo actual
     * @param location posición actual del usuario
     * @param index indice de la lista de coordenadas (puntos del recorrido que elegi en el mapa)
     * @return distacia a la coordenada final
     */
    private float distanceRemaining(Location location, int index) {
        // Returns meters left to the last route point, or 0 when index is past the end. The stored
        // distance of the current point is subtracted from that of the last point. The user's
        // offset from the current point is then added or taken off, depending on which side of the
        // point the user seems to be. Example: last 5000, current 1200, user 150 m away gives 3650
        // if past the point and 3950 if before it.
        float distance = 0;
        Location  targetPosition = new Location("GPS");

        if (index < travelMap.size()) {

            //coordenadas del punto del recorrido en el índice actual
            targetPosition.setLatitude(travelMap.get(index).getPosition().latitude);
            targetPosition.setLongitude(travelMap.get(index).getPosition().longitude);

            if (index == travelMap.size() - 1) {

                //si la posición es el último punto de la lista entonces no hay nada que restarle a la distancia entre el punto y el usuario
                distance = targetPosition.distanceTo(location);
            } else {

                //si la posición es cualquiera entonces puede que ya haya trecho mas halla del tramo actual y haya que restarselo a la distancia
                //que recorre el usuario
                Location nextTargetPosition = new Location("GPS");
                float nextDistance = 0;

                // The next point is measured only when it is not the last one. Otherwise
                // nextDistance stays 0, which below means no next point and selects the
                // single-distance rule.
                if (index + 1 < travelMap.size() - 1) {
                    nextTargetPosition.setLatitude(travelMap.get(index + 1).getPosition().latitude);
                    nextTargetPosition.setLongitude(travelMap.get(index + 1).getPosition().longitude);
                    nextDistance = location.distanceTo(nextTargetPosition);
                }

                float difference = location.distanceTo(targetPosition);
                if (nextDistance != 0) {
                    // Being farther from the current point than last recorded, while closer to the
                    // next one, means the user has passed the current point, so the offset is
                    // subtracted.
                    if (difference > nearestStopDistance && nextDistance < nextStopDistance) {
                        distance = travelMap.get(travelMap.size() - 1).getDistance() - travelMap.get(index).getDistance() - difference;
                    } else {
                        distance = (travelMap.get(travelMap.size() - 1).getDistance() - travelMap.get(index).getDistance()) + difference;
                    }
                } else {
                    // Without a next point, getting closer than the recorded nearest distance
                    // counts as still approaching, so the offset is added.
                    if (difference < nearestStopDistance) {
                        distance = (travelMap.get(travelMap.size() - 1).getDistance() - travelMap.get(index).getDistance()) + difference;
                    } else {
                        distance = travelMap.get(travelMap.size() - 1).getDistance() - travelMap.get(index).getDistance() - difference;
                    }
                }
            }
        }
        return distance;
    }

    /**
     * Metodo usado para identificar la distancia entre el usuario y el punto de transbordo más cercano
     * @param location posición del usuario
     * @param index punto del recorrido más cercano al usuario
     * @return distancia al transbordo más cercano al usuario
     */
    private float distanceToTransfer(Location location, int index) {

        int stopIndex;
        // -1 is the result for no transfer ahead, which updateProgress checks for.
        float distance = -1;

        // index of transfer stop
        stopIndex = findStopIndex(index);

        // findStopIndex searches from index onward, index included, for a point of type 6.
        if (stopIndex != -1) {
            Location targetPosition = new Location("GPS");

            // latlng of next stop
            targetPosition.setLatitude(travelMap.get(index).getPosition().latitude);
            // The reference position is the point at index, not the transfer point. The transfer
            // point contributes only its stored distance.
            targetPosition.setLongitude(travelMap.get(index).getPosition().longitude);

            // Already at the transfer point, so the result is the straight-line distance to it.
            if (stopIndex == index) {
                distance = targetPosition.distanceTo(location);
            } else {
                float totalDistance = travelMap.get(stopIndex).getDistance();
                float difference = location.distanceTo(targetPosition);
                float nextDistance = 0;

                if (index + 1 < travelMap.size() - 1) {
                    Location nextTargetPosition = new Location("GPS");
                    nextTargetPosition.setLatitude(travelMap.get(index + 1).getPosition().latitude);
                    nextTargetPosition.setLongitude(travelMap.get(index + 1).getPosition().longitude);
                    nextDistance = location.distanceTo(nextTargetPosition);
                }

                // Unlike distanceRemaining, this also needs nextStopDistance to be set. A 0 there
                // falls through to the single-distance rule.
                if (nextDistance != 0 && nextStopDistance != 0) {
                    if (difference > nearestStopDistance && nextDistance < nextStopDistance) {
                        distance = totalDistance - travelMap.get(index).getDistance() - difference;
                    } else {
                        distance = totalDistance - travelMap.get(index).getDistance() + difference;
                    }
                } else {
                    if (difference < nearestStopDistance) {
                        distance = totalDistance - travelMap.get(index).getDistance() + difference;
                    } else {
                        distance = totalDistance - travelMap.get(index).getDistance() - difference;
                    }
                }
            }
        }
        return distance;
    }

    /**
     * Metodo usado para encontrar el índice para siguiente parada que debe seguir el usuario
     * @param location posición del usuario
     * @param index indice actual en el array List
     * @return índice del siguiente punto del recorrido
     */
    public int nextStopIndex(Location location, int index) {
        //metodo implementado para identificar si el sigueinte punto es efectivamente el siguiente en el recorrido
        int stopIndex = index;
        Location targetPosition = new Location("GPS");

        //obtiene la latitud y logitud del punto más cercano al usuario
        targetPosition.setLatitude(travelMap.get(index).getPosition().latitude);
        targetPosition.setLongitude(travelMap.get(index).getPosition().longitude);

        //me genera la distancia entre el punto más cercano y el usuario
        float distance = location.distanceTo(targetPosition);
        // 0 means the next point was not measured, either because index+1 is the last point or
        // because the user stands exactly on it.
        float nextDistance = 0;

        if (index + 1 < travelMap.size() - 1) {
            //validación para identficar si el siguiente punto del recorrido es efectivamente el siguiente o si el usuario tiene un punto más
            //cercano en su trayectoria
            Location nextTargetPosition = new Location("GPS");
            nextTargetPosition.setLatitude(travelMap.get(index + 1).getPosition().latitude);
            nextTargetPosition.setLongitude(travelMap.get(index + 1).getPosition().longitude);

            nextDistance = location.distanceTo(nextTargetPosition);
        }

        // Without both next distances there is nothing to compare, so the last point becomes the
        // target. When the user has not passed the current point, index is returned unchanged.
        if (nextDistance != 0 && nextStopDistance != 0) {
            if (distance > nearestStopDistance && nextDistance < nextStopDistance) {
                //verifica que la cantidad de elementos sea mayor a la posición actual, si es el último elemento significaria
                //que ya ha terminado el recorrido
                if (index + 1 < travelMap.size() - 1) {
                    targetPosition.setLatitude(travelMap.get(index + 1).getPosition().latitude);
                    targetPosition.setLongitude(travelMap.get(index + 1).getPosition().longitude);

                    //obtengo la distancia entre el punto más cercano al usuario y el mismo usuario
                    nearestStopDistance = location.distanceTo(targetPosition);

                    //verifico si hay más piones después del que tengo en validación, si no la siguiente distancia queda en cero
                    if (index + 2 < travelMap.size() - 1) {

                        //genero la latitud y longitud del siguiente punto según el array de coordenadas
                        targetPosition.setLatitude(travelMap.get(index + 2).getPosition().latitude);
                        targetPosition.setLongitude(travelMap.get(index + 2).getPosition().longitude);

                        nextStopDistance = location.distanceTo(targetPosition);
                    } else {
                        nextStopDistance = 0;
                    }
                    // Advancing moves the recorded nearest and next distances one point forward
                    // before the index is bumped. Example: index 3 refreshes the distances for
                    // points 4 and 5 and returns 5.
                    index += 1;
                } else {
                    index = -1;
                }

                stopIndex = index + 1;
            }
        } else {
            stopIndex = travelMap.size() - 1;
        }


        return stopIndex;
    }

    /**
     * Metodo usado para encontrar el punto más cercano a la posición actual del usuario
     * @param location posición del usuario
     * @return índice del elemento de la lista (recorrido) que se encuentra más cerca al usuario
     */
    public int nearestStopIndex(Location location) {
        int stopIndex = 0;
        int index = 0;
        float distance = 0;

        for (RoutePoint point : travelMap) {
            //inicializo las variables con la posición del punto actual
            Location targetPosition = new Location("GPS");
            targetPosition.setLatitude(point.getPosition().latitude);
            targetPosition.setLongitude(point.getPosition().longitude);

            // A distance of 0 means no minimum yet, so the first point seeds it. An empty route
            // returns 0 and sets nearestStopDistance to 0.
            if (distance == 0) {
                //se genera la distacia entre la posición del usuario y el punto actual del recorrido
                distance = location.distanceTo(targetPosition);
                //actualizo la última posición del array List del recorrido
                stopIndex = index;
            }

            //se identifica la distancia entre el punto actual del usuario y del usuario
            float difference = location.distanceTo(targetPosition);

            if (difference < distance) {
                //actualiza la última posición del array con la distacia inicial
                distance = difference;
                stopIndex = index;
            }
            //me adelanto al sigueinte índice
            ++index;
        }

        //calcula la distancia del siguiente punto del recorrido del usuario, para esto hay que aumentar 1 al punto más cercano(actual)
        if (stopIndex + 1 < travelMap.size() - 1) {
            Location targetPosition = new Location("GPS");
            targetPosition.setLatitude(travelMap.get(stopIndex + 1).getPosition().latitude);
            targetPosition.setLongitude(travelMap.get(stopIndex + 1).getPosition().longitude);

            // Only refreshed when the nearest point is at least two before the last. Otherwise the
            // previous nextStopDistance is kept.
            nextStopDistance = targetPosition.distanceTo(location);
        }

        //asigna la distancia del punto más cercano para saber con cuál se debe comparar en el metodo del siguiente punto del recorrido
        nearestStopDistance = distance;

        // Both recorded distances now refer to the returned point and its successor, which
        // checkProgress and nextStopIndex compare against.
        return stopIndex;
    }

    /**
     * Metodo usado para informar la distancia restante al transbordo o al destino final y lanzar las alertas de aproximación
     * @param location posición del usuario
     * @param index indice actual en el array List
     */
    public void updateProgress(Location location, int index) {

        // Transfer distance takes priority. The finish distance is reported only when no type-6
        // point remains at or after index.
        float distanceTransfer = distanceToTransfer(location, index);
        //valida si el punto es -1 no hay un transbordo después del actual
        if (distanceTransfer != -1) {
            //validación para identificar si la distancia debe ser puesta desde kilometros a metros.
            if (distanceTransfer > transferThresholdKm) {
                // transferThresholdKm (1000) is both the switch from meters to km and the divisor:
                // 2345 m shows as 2.35.
                broadcastStatus(getString(StringRes.map_transfer_km, String.format("%.2f", distanceTransfer / transferThresholdKm)));
                // getActiveNotifications needs API 23, so older versions rebuild the travel
                // notification on every update.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Restores the ongoing travel notification (id 1) if the transfer alert
                    // replaced it.
                    boolean activeMove = isNotificationActive(1);

                    // Reset while far away so that a later approach to a transfer triggers the
                    // alert again. This is only done on API 23 and up.
                    transferAlertSent = false;

                    Log.e("TravelService", "NOTIFICATION MOVE: " + activeMove);
                    if(!activeMove){
                        cancelNotification(2);
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForeground(1, buildNotification(StringRes.alarm_travel, false));
                        } else {
                            startForeground(1, buildCompatNotification(StringRes.alarm_travel, false));
                        }
                    }
                }else{
                    startForeground(1, buildCompatNotification(StringRes.alarm_travel, false));
                }
            } else {

                // The transfer alert, and its switch to notification id 2, happen only when the
                // alarm sound setting is on.
                if (AppHelper.isAlarmSoundEnabled(this)) {
                    if (!transferAlertSent) {
                        transferAlertSent = true;

                        // Id 1 is the ongoing travel notification and id 2 is the transfer alert.
                        // Only one of them is shown at a time.
                        cancelNotification(1);
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                            startForeground(2, buildNotification(StringRes.alarm_travel_transfer, true));
                        } else {
                            startForeground(2, buildCompatNotification(StringRes.alarm_travel_transfer, true));
                        }
                    }
                }
                // Below the threshold the distance is shown rounded to whole meters.
                broadcastStatus(getString(StringRes.map_transfer_m, Math.round(distanceTransfer)));
            }
        } else {
            float distance = distanceRemaining(location, index);
            Log.e("TravelService", "DISTANCIA: " + distance);
            // Uses the same 1000 m switch as for transfers.
            if (distance > transferThresholdKm) {
                broadcastStatus(getString(StringRes.map_finishing_km, String.format("%.2f", distance / transferThresholdKm)));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean activeMove = isNotificationActive(1);

                    Log.e("TravelService", "NOTIFICATION MOVE: " + activeMove);
                    if(!activeMove){
                        cancelNotification(2);
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForeground(1, buildNotification(StringRes.alarm_travel, false));
                        } else {
                            startForeground(1, buildCompatNotification(StringRes.alarm_travel, false));
                        }
                    }
                }else{
                    startForeground(1, buildCompatNotification(StringRes.alarm_travel, false));
                }

            } else if (distance > finishThresholdMeters) {
                // Between 600 and 1000 m the remaining distance is shown in meters. Under 600 only
                // the finishing text is shown.
                broadcastStatus(getString(StringRes.map_finishing_m, Math.round(distance)));
            } else {
                broadcastStatus(getString(StringRes.map_finishing_trip));
            }
        }
    }

    /**
     * Metodo usado para identificar la distancia que se toma entre el usuario y las posiciones, para verificar si se ha llegado
     * a un punto especificado en el recorrido o simplemente continua su trayectoria
     * @param location posición del usuario
     * @param index indice actual en el array List
     * @return nuevo índice de referencia que debe seguir el usuario
     */
    public int checkProgress(Location location, int index) {

        //actualiza la posición de referencia
        Location targetPosition = new Location("GPS");
        // Precondition: index is a valid position in travelMap, since get throws for -1 or for a
        // value past the end.
        targetPosition.setLatitude(travelMap.get(index).getPosition().latitude);
        targetPosition.setLongitude(travelMap.get(index).getPosition().longitude);

        //actualiza la distancia entre la posición actual del usuario
        float distance = location.distanceTo(targetPosition);

        //si el siguiente índice es menor al tamaño del array declarado
        if (index < travelMap.size() - 1) {
            float nextDistance = 0;

            //agrega un elemento para probar la ubicación adelantadome a la siguiente posición
            if (index + 1 <= travelMap.size() - 1) {

                //genera Una referencia de la posición según el punto guardado en travelMap
                Location nextTargetPosition = new Location("GPS");
                // The guard above lets index+1 be the last point, unlike the other methods, so the
                // final point can become the next target here.
                nextTargetPosition.setLatitude(travelMap.get(index + 1).getPosition().latitude);
                nextTargetPosition.setLongitude(travelMap.get(index + 1).getPosition().longitude);

                //actualiza la distancia de acuerdo al nuevo tramo que debe recorrer el usuario
                nextDistance = location.distanceTo(nextTargetPosition);
            }

            // A next distance of 0 is taken as standing exactly on the next point. The index is
            // then left as is for the refresh below.
            if (nextDistance != 0) {
                //verifica si la distacia entre la posición de referencia y la posición actual del usuario son mayores que la distacia más corta
                //entre la posición del usuario y el punto más cercano guardado en el array de la clase
                //valida si la siguiente distacia es mayor o menor que la distancia siguiente distacia más corta entre el punto más cercano y el
                //sigueinte punto
                if (distance > nearestStopDistance && nextDistance < nextStopDistance) {

                    //index de la siguiente posición
                    index += 1;
                    // The clamp keeps the index on the last point so the arrival branch can run on
                    // a later update.
                    if (index >= travelMap.size() - 1) {
                        index = travelMap.size() - 1;
                    }
                    //valida nuevamente si el siguiente punto es efectivamente el siguiente
                } else if (distance > nearestStopDistance && nextDistance > nextStopDistance) {
                    // Moving away from both points means the user left the expected sequence, so
                    // the route is searched again from the nearest point.
                    index = nextStopIndex(location, nearestStopIndex(location));
                }
            }

            if (index != -1) {
                if (index < travelMap.size() - 1) {
                    targetPosition.setLatitude(travelMap.get(index).getPosition().latitude);
                    targetPosition.setLongitude(travelMap.get(index).getPosition().longitude);

                    //obtiene la distancia entre el punto más cercano y del usuario
                    nearestStopDistance = location.distanceTo(targetPosition);
                } else {
                    // At the last point nothing further remains, so the nearest distance is
                    // cleared to 0.
                    nearestStopDistance = 0;
                }

                //calculo de distacia de la ubicación de referencia con la siguiente posición del array
                if (index + 1 < travelMap.size() - 1) {
                    targetPosition.setLatitude(travelMap.get(index + 1).getPosition().latitude);
                    targetPosition.setLongitude(travelMap.get(index + 1).getPosition().longitude);

                    //actualiza la distancia de la siguiente posición
                    nextStopDistance = location.distanceTo(targetPosition);
                }
            } else {
                //sin índice válido se toma como referencia el último punto del recorrido
                targetPosition.setLatitude(travelMap.get(travelMap.size() - 1).getPosition().latitude);
                targetPosition.setLongitude(travelMap.get(travelMap.size() - 1).getPosition().longitude);

                nearestStopDistance = location.distanceTo(targetPosition);
            }
        } else {
            //si el índice es el último del arreglo, quiere decir que ya se ha llegado al final del recorrido
            if (index == travelMap.size() - 1) {
                // Arrival means being within finishThresholdMeters (600) of the last point. Until
                // then the index stays on that point.
                if (distance < finishThresholdMeters) {
                    if (AppHelper.isAlarmSoundEnabled(this)) {
                        if (!finalAlertSent) {
                            // finalAlertSent stops the finish sound and notification from
                            // repeating on later fixes. It is only set when the alarm sound
                            // setting is on.
                            finalAlertSent = true;

                            // Clears both the travel (1) and transfer (2) notifications before the
                            // finish notification takes id 1.
                            cancelAllNotifications();
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                showFinishNotification(this, StringRes.alarm_travel_finish);
                            } else {
                                showArrivalNotification(this, StringRes.alarm_travel_finish);
                            }
                        }
                    }

                    broadcastStatus(getString(StringRes.map_finishing_trip));

                    // -1 tells the caller the trip is over.
                    index = -1;
                }
            } else {
                if (distance > nearestStopDistance) {
                    int currentIndex = nearestStopIndex(location);
                    index = nextStopIndex(location, currentIndex);
                }
            }
        }

        return index;
    }

    /**
     * Metodo usado para encontrar el índice del siguiente punto de transbordo (tipo 6) en el array List (travelMap)
     * @param currentIndex índice donde inicia la busqueda
     * @return índice del punto encontrado o -1 si no existe
     */
    private int findStopIndex(int currentIndex) {
        int index = -1;
        boolean found = false;
        int i = currentIndex;

        // The search includes currentIndex itself, so a user on a transfer point gets that point
        // back.
        while (i < travelMap.size() && !found) {
            if (travelMap.get(i).getType() == 6) {
                found = true;
                index = i;
            } else {
                i++;
            }
        }

        if (!found) {
            index = -1;
        }

        return index;
    }

    /**
     * Ends the trip once the last point is reached: the map hears the finish, location updates stop
     * and the service ends. The arrival notification, when the alarm posted one, stays.
     */
    void finishTrip() {
        tripFinished = true;
        broadcastFinish();
        BasicLocationService.stopLocationUpdates();
        stopForeground(finalAlertSent ? STOP_FOREGROUND_DETACH : STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * Metodo usado para enviar un intent-broadcast para definir que se ha llegado al punto final del recorrido del usuario
     */
    public void broadcastFinish() {
        // broadcastManager is set in onCreate, and broadcasts sent before that are dropped.
        if (broadcastManager != null) {
            Intent intent = new Intent("custom-event-name");
            // All events share one action, and receivers tell them apart by code: 1 location, 2
            // status, 3 finish, 4 station location.
            intent.putExtra("code", 3);
            intent.putExtra("finish_travel", true);
            broadcastManager.sendBroadcast(intent);
        }
    }

    public void broadcastLocation(LatLng location) {
        if (broadcastManager != null) {
            Intent intent = new Intent("custom-event-name");
            intent.putExtra("code", 1);
            intent.putExtra("location", location);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * location carries the status text, which is sent as status_name.
     */
    public void broadcastStatus(String location) {
        Log.e("TravelService", "NAME " + location);
        if (broadcastManager != null) {
            Intent intent = new Intent("custom-event-name");
            intent.putExtra("code", 2);
            intent.putExtra("status_name", location);
            broadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void broadcastStationLocation(LatLng location, int goingStation) {
        if (broadcastManager != null) {
            Intent intent = new Intent("custom-event-name");
            intent.putExtra("code", 4);
            intent.putExtra("location", location);
            intent.putExtra("goingStation", goingStation);
            broadcastManager.sendBroadcast(intent);
        }
    }

    public NotificationManager getNotificationManager() {
        // Fetched lazily. isNotificationActive reads the field directly and reports false until
        // this has run once.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public Notification buildNotification(int title, boolean launchAlert) {
        Class homeClass = null;
        String instance = "com.ixrivik.base.activity.BaseIxrivikMap";
        try {
            // The class is resolved by name. When it is missing, the notification has no tap
            // action.
            homeClass = Class.forName(instance);
        } catch (ClassNotFoundException e) {
        }

        String channelId = "my_channel_travel";
        Notification.Builder builder =  new Notification.Builder(this, channelId)
                .setSmallIcon(DrawableRes.ic_travel_init_notification)
                .setOngoing(true);

        Intent buttonIntent = new Intent(this, ActionReceiver.class);
        buttonIntent.putExtra("action","finish");

        PendingIntent btPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);

        Notification.Action action =
                new Notification.Action.Builder(DrawableRes.ic_finish, getString(StringRes.button_finish_career), btPendingIntent)
                        .build();

        builder.addAction(action);
        if (launchAlert) {
            //estas instruccion instancia en memoria el sonido
            MediaPlayer mediaPlayer = MediaPlayer.create(this, RawRes.transbordo_transmisitp);
            mediaPlayer.setVolume(100, 100);
            releaseOnCompletion(mediaPlayer);
            //se reproduce
            mediaPlayer.start();
            /*** sound */
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // The pattern alternates off and on times in ms, starting with a 0 ms wait. It gives
            // 200 ms pulses with gaps shrinking from 800 to 600, 400, 200, 100 and then 50.
            builder.setVibrate(new long[]{0, 200, 800, 200, 600, 200, 400, 200, 200, 200, 100, 200, 50, 200, 50, 200, 50, 200, 50, 200});
        }

        if (homeClass != null) {
            Intent intent = new Intent(this, homeClass);
            intent.putExtra("TYPE", 12);
            intent.putExtra("BUS_IDS", busIds);
            intent.putExtra("BUS_STOPS", busStops);
            intent.putExtra("LOCATION_ORIGEN", originLocation);
            intent.putExtra("LOCATION_DESTINO", destinationLocation);
            intent.putExtra("FROM_NOTIFICATION", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_UPDATE_CURRENT refreshes the extras. Request code 0 is reused, so the existing
            // PendingIntent would otherwise keep its earlier extras.
            PendingIntent pending = PendingIntent.getActivity(this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pending);
        }
        builder.setContentTitle(getString(title));

        Notification notification = builder.build();
        return notification;
    }

    public void showFinishNotification(Context context, int message) {
        String comPackage = getPackageName();
        Class homeClass = null;
        // Unlike the travel notification, tapping the finish notification opens the Home class in
        // the app's own package.
        String instance = comPackage + ".Home";
        try {
            homeClass = Class.forName(instance);
        } catch (ClassNotFoundException e) {
        }

        String channelId = "my_channel_travel";
        Notification.Builder builder =  new Notification.Builder(this, channelId)
                .setSmallIcon(DrawableRes.ic_travel_finish_notification)
                .setOngoing(false);

        if (homeClass != null) {
            Intent intent = new Intent(this, homeClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            builder.setContentIntent(pendingIntent);
        }

        //estas instruccion instancia en memoria el sonido
        MediaPlayer mediaPlayer = MediaPlayer.create(this, RawRes.destino_transmisitp);
        mediaPlayer.setVolume(100, 100);
        releaseOnCompletion(mediaPlayer);
        //se reproduce
        mediaPlayer.start();
        builder.setVibrate(new long[]{0, 200, 800, 200, 600, 200, 400, 200, 200, 200, 100, 200, 50, 200, 50, 200, 50, 200, 50, 200});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Not ongoing and auto-cancelled, so the user can dismiss it, unlike the travel
        // notification.
        builder.setAutoCancel(true);
        builder.setContentTitle(context.getString(message));
        builder.setChannelId(channelId);

        // Posted under id 1, the same id the foreground travel notification used.
        getNotificationManager().notify(1, builder.build());
    }

    public Notification buildCompatNotification(int title, boolean launchAlert) {
        Class homeClass = null;
        String instance = "com.ixrivik.base.activity.BaseIxrivikMap";

        try {
            homeClass = Class.forName(instance);
        } catch (ClassNotFoundException e) {
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(DrawableRes.ic_travel_init_notification);
        builder.setOngoing(true);

        Intent buttonIntent = new Intent(this, ActionReceiver.class);
        buttonIntent.putExtra("action","finish");
        PendingIntent btPendingIntent = PendingIntent.getBroadcast(this, 0,
                buttonIntent, 0);
        NotificationCompat.Action actionButton = new NotificationCompat.Action.Builder(DrawableRes.ic_finish,
                getString(StringRes.button_finish_career), btPendingIntent).build();

        builder.addAction(actionButton);

        if (homeClass != null) {
            Intent intent = new Intent(this, homeClass);

            intent.putExtra("TYPE", 12);
            intent.putExtra("BUS_IDS", busIds);
            intent.putExtra("BUS_STOPS", busStops);
            intent.putExtra("LOCATION_ORIGEN", originLocation);
            intent.putExtra("LOCATION_DESTINO", destinationLocation);
            intent.putExtra("FROM_NOTIFICATION", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pending = PendingIntent.getActivity(this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pending);
        }

        if (launchAlert) {

            //estas instruccion instancia en memoria el sonido
            MediaPlayer mediaPlayer = MediaPlayer.create(this, RawRes.transbordo_transmisitp);
            mediaPlayer.setVolume(100, 100);
            releaseOnCompletion(mediaPlayer);
            //se reproduce
            mediaPlayer.start();
            /** Virate and sound */
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setVibrate(new long[]{0, 200, 800, 200, 600, 200, 400, 200, 200, 200, 100, 200, 50, 200, 50, 200, 50, 200, 50, 200});

        }
        // Up to API 23 the app name is the title and the message goes in the text. Later versions
        // show only the message, as the title.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            builder.setContentTitle(getString(getResources().getIdentifier("app_name", "string", getPackageName())));
            builder.setContentText(getString(title));
        } else {
            builder.setContentTitle(getString(title));
        }
        return builder.build();
    }

    public boolean isNotificationActive(int id){

        // Returns false when the manager has not been fetched yet, even if the notification is
        // shown.
        if(notificationManager != null){

            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                if (notification.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showArrivalNotification(Context context, int message) {


        String comPackage = getPackageName();
        Class homeClass = null;
        String instance = comPackage + ".Home";
        try {
            homeClass = Class.forName(instance);
        } catch (ClassNotFoundException e) {
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(DrawableRes.ic_travel_finish_notification);
        builder.setOngoing(false);

        if (homeClass != null) {
            Intent intent = new Intent(this, homeClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            builder.setContentIntent(pendingIntent);
        }
        //estas instruccion instancia en memoria el sonido
        MediaPlayer mediaPlayer = MediaPlayer.create(this, RawRes.destino_transmisitp);
        mediaPlayer.setVolume(100, 100);
        releaseOnCompletion(mediaPlayer);
        //se reproduce
        mediaPlayer.start();
        builder.setVibrate(new long[]{0, 200, 800, 200, 600, 200, 400, 200, 200, 200, 100, 200, 50, 200, 50, 200, 50, 200, 50, 200});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        builder.setAutoCancel(true);
        builder.setContentTitle(context.getString(message));
        // Before API 26 there is no channel, so the notification takes its urgency from the
        // priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        getNotificationManager().notify(1, builder.build());
    }

    public void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    public void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

    private void releaseOnCompletion(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
