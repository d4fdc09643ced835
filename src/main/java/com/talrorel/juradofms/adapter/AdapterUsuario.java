/*
 * Draws one row per user and, in request mode or for a voting group, wires that row's taps to
 * ResponderSolicitud or BorrarGrupo. Both methods make a blocking Social call on a new thread and
 * return to the UI thread with activity.runOnUiThread before they touch views, the list or the
 * activity. The usuarios list is shared between getView and the success callback of
 * ResponderSolicitud. That callback changes it only on the UI thread and then calls
 * notifyDataSetChanged, so the ListView never reads a list that is being changed. Each block
 * catches and prints its own exceptions, so one failing step leaves the rest of the row drawn.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Usuario;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * One user per row, in the order given: nick and photo. A voting group in its Usuario form
 * (Social.GruposVotacion_FormaUsuario) shows its name without a photo. The caller handles the row
 * taps, except in the two cases the adapter handles itself:
 * - solicitudes: the rows are pending requests (friends, or groups that invited the user) with
 *   buttons to accept or reject them.
 * - with a grupoVotacion: its admin is marked, and the Usuario(-15) row that the admin gets at the
 *   end of the list deletes the group.
 */
public class AdapterUsuario extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<Usuario> usuarios = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean solicitudes = false;
    /**
     * Stays null unless the four-argument constructor is used; null turns off the admin mark and
     * the group-delete row.
     */
    private GrupoVotacion grupoVotacion = null;

    public AdapterUsuario(Activity activity, ArrayList<Usuario> usuarios, boolean solicitudes) {
        this.activity = activity;
        // Copies the given list, so later changes to the caller's list do not change the rows
        // until a new adapter is built.
        this.usuarios.addAll(usuarios);
        this.solicitudes = solicitudes;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AdapterUsuario(Activity activity, ArrayList<Usuario> usuarios, boolean solicitudes, GrupoVotacion grupoVotacion) {
        // Chained first, so the list copy, the mode and the inflater are set before the group is
        // stored.
        this(activity, usuarios, solicitudes);
        this.grupoVotacion = grupoVotacion;
    }

    @Override
    public int getCount() {
        return usuarios.size();
    }

    @Override
    public Object getItem(int position) {
        return usuarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift once an answered request is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Usuario usuario = usuarios.get(position);

        // convertView is ignored and a new row is inflated on every call, so no listener, text or
        // visibility carries over from another row.
        View vi = inflater.inflate(R.layout.item_usuario, null);

        try {
            TextView nick = (TextView) vi.findViewById(R.id.nick);
            nick.setText(usuario.nick);
            nick.setTypeface(Fuentes.hardcore_poster);

            // A photo is loaded only for a real user: a group in its Usuario form has a non-zero
            // group id, and the -15 row fails idUsuario > 0.
            if (usuario.grupoVotacion.idGrupoVotacion == 0 && usuario.idUsuario > 0) {
                CircleImageView imagen = (CircleImageView) vi.findViewById(R.id.imagen);
                Picasso.with(activity).load(usuario.foto_usuario()).error(R.drawable.usuario_sin_foto).into(imagen);
            }

            if (grupoVotacion != null) {
                // The -15 check comes before the admin check, so the delete row can never be
                // labelled as the admin.
                if (usuario.idUsuario == -15) {
                    vi.findViewById(R.id.imagen).setVisibility(View.GONE);
                    nick.setText("BORRAR GRUPO");
                    vi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BorrarGrupo();
                        }
                    });
                } else if (usuario.idUsuario == grupoVotacion.admin().idUsuario) {
                    // The admin is matched by id, not by object, so any Usuario with the admin's
                    // id gets the mark.
                    nick.setText(usuario.nick + " (admin)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The buttons are shown only in request mode; in other modes their visibility is left
            // as the layout sets it.
            if (solicitudes) {
                Button aceptar = (Button) vi.findViewById(R.id.boton_aceptar);
                Button rechazar = (Button) vi.findViewById(R.id.boton_rechazar);
                aceptar.setVisibility(View.VISIBLE);
                rechazar.setVisibility(View.VISIBLE);
                aceptar.setTypeface(Fuentes.numeros);
                rechazar.setTypeface(Fuentes.numeros);
                aceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener keeps this row's own Usuario, the same object the success
                        // path later removes from usuarios.
                        ResponderSolicitud(usuario, true);
                    }
                });
                rechazar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResponderSolicitud(usuario, false);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vi;
    }

    /**
     * Answers on a worker thread; the row leaves the list once the server has taken the answer.
     */
    private void ResponderSolicitud(final Usuario usuario, final boolean aceptar) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean respuesta;
                    // A non-zero group id means the row is a group invitation, answered for the
                    // logged user built from UsuarioGeneral.idUsuario; otherwise it is a friend
                    // request answered with the row's user.
                    if (usuario.grupoVotacion.idGrupoVotacion != 0)
                        respuesta = Social.ResponderSolicitudGruposVotacion(usuario.grupoVotacion, new Usuario(UsuarioGeneral.idUsuario), aceptar);
                    else
                        respuesta = Social.ResponderSolicitud(usuario, aceptar);
                    // The list change and the Toast must run on the UI thread, because the adapter
                    // and its views belong to that thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (respuesta) {
                                    // The row is removed only after the server accepts the answer;
                                    // on failure it stays, so the user can try again.
                                    usuarios.remove(usuario);
                                    notifyDataSetChanged();
                                    Toast.makeText(activity, aceptar ? "Solicitud aceptada!" : "Solicitud rechazada", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // If Social throws, no Toast is shown and the row stays as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void BorrarGrupo() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // A null listener on NO just closes the dialog; only BORRAR starts the network call.
            builder.setMessage("¿Borrar el grupo " + grupoVotacion.nombre + "?").setNegativeButton("NO", null).setPositiveButton("BORRAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final boolean respuesta = Social.GruposVotacion_Borrar(grupoVotacion);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (respuesta) {
                                                Toast.makeText(activity, "Grupo borrado", Toast.LENGTH_SHORT).show();
                                                // After a successful delete the activity is
                                                // finished, since it was showing the group that no
                                                // longer exists.
                                                activity.finish();
                                            } else {
                                                Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
