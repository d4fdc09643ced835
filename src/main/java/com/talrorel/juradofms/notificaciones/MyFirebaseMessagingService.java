package com.talrorel.juradofms.notificaciones;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.gui._cargando.Carga_MainActivity;

import java.util.Map;
import java.util.Random;

/**
 * Builds the shown notification only from the data payload (title, body, deep-link keys); the
 * notification part of the message is not used for its content.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        remoteMessage.getNotification();
        Map<String, String> datos = remoteMessage.getData();

        int id_notificacion = 0;
        try {
            //conseguir el id de la notificación
            if (datos.containsKey("id_notificacion"))
                id_notificacion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_Map(datos, "id_notificacion");
        } catch (Exception ex){
            ex.printStackTrace();
            id_notificacion = 0;
        }

        // Without a usable id, a random one in [0, 100000000) keeps separate messages from
        // replacing each other; a draw of 0 is kept as is.
        try {
            //si no se ha conseguido estonces se pone uno generico aleatoriamente
            if (id_notificacion == 0)
                id_notificacion = new Random().nextInt(100000000);
        } catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            //datos opcionales
            //título
            String title = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"title");
            //cuerpo de mensaje
            String body = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"body");
            //para que al usar \n y ese tipo de caracteres funcione en la interfaz grafica
            body = body.replaceAll("~","\r\n");

            Context con = getApplicationContext();

            Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(), R.mipmap.ic_launcher);

            // Each deep-link field from the payload is put on the intent as an extra, under the
            // same key it had in the payload.
            Intent intent = new Intent(con, Carga_MainActivity.class);

            //deeplinks
            intent.putExtra("tipo", FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"tipo"));
            intent.putExtra("idBatalla", FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"idBatalla"));
            intent.putExtra("idFMS_Competicion", FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"idFMS_Competicion"));
            intent.putExtra("idGrupo", FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"idGrupo"));
            intent.putExtra("tipo_dato", FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Map(datos,"tipo_dato"));


            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // if this activity is already running, clear the activities on top of it
            // The tap and the action button share this one-shot intent, so only the first of them
            // can launch it. The request code is the notification's id: with one shared code, a
            // later notification would get the pending intent, and the extras, of an earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivity(con, /* Request code */ id_notificacion, intent, PendingIntent.FLAG_ONE_SHOT);
            // "channel_id" must match the id of the channel created below, or the notification is
            // not shown on API 26+.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(con, "channel_id")
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body)) // show with BigTextStyle to enable multi-lines in notification
                    .addAction(R.mipmap.ic_launcher, "Mostrar en la aplicación", pendingIntent)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setContentInfo(title)
                    .setLargeIcon(bitmap)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) con.getSystemService(NOTIFICATION_SERVICE);

            // Channels exist only from API 26 on. Creating a channel whose id already exists
            // changes at most its name and description, so edits to lights, vibration or
            // importance here do not reach devices where the channel was already created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("channel description");
                channel.setShowBadge(true);

                channel.canShowBadge();
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                notificationManager.createNotificationChannel(channel);

            }

            // Posting with an id already on screen replaces that notification instead of adding a
            // new one.
            notificationManager.notify(id_notificacion, notificationBuilder.build());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
