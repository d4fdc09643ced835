/*
 * Shows the judges ranking in the order given, with each row's 1-based place, nick, photo, the
 * user's earlier vote and +1/-1 buttons. Votes are stored in two static parallel lists in Social,
 * judge ids in jurados_votados and values in jurados_votados_val at the same index. getView reads
 * those lists and Votar writes them. Votar first checks the login, sends the vote on a new thread,
 * then updates the lists on the UI thread and calls notifyDataSetChanged so the redrawn rows show
 * the new vote.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.Menu;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The community's ranking of judges, in the order given, with the user's own vote for each judge
 * (Social.jurados_votados, loaded by Social.CargarVotacionesPrevias) and buttons to vote +1 or -1.
 * The row tap stays with the caller.
 */
public class AdapterUsuarioVotaciones extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<Usuario> usuarios = new ArrayList<>();
    private LayoutInflater inflater;

    public AdapterUsuarioVotaciones(Activity activity, ArrayList<Usuario> usuarios) {
        this.activity = activity;
        this.usuarios.addAll(usuarios);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Usuario usuario = usuarios.get(position);

        View vi = inflater.inflate(R.layout.item_usuario_votacion, null);

        try {
            TextView posicion = (TextView) vi.findViewById(R.id.posicion);
            // The position is zero-based, so the first row reads "1º".
            posicion.setText((position + 1) + "º");
            posicion.setTypeface(Fuentes.numeros);

            TextView nick = (TextView) vi.findViewById(R.id.nick);
            nick.setText(usuario.nick);
            nick.setTypeface(Fuentes.hardcore_poster);

            CircleImageView imagen = (CircleImageView) vi.findViewById(R.id.imagen);
            Picasso.with(activity).load(usuario.foto_usuario()).error(R.drawable.usuario_sin_foto).into(imagen);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TextView voto = (TextView) vi.findViewById(R.id.voto);
            voto.setTypeface(Fuentes.coffee);
            // The index found in jurados_votados is used to read jurados_votados_val, so both
            // lists must stay the same length and order.
            int i = Social.jurados_votados.indexOf(usuario.idUsuario);
            if (i >= 0) {
                int valor = Social.jurados_votados_val.get(i);
                // A value of 1 shows "Tu voto: +1" and -1 shows "Tu voto: -1"; with no earlier
                // vote the text is left as the layout sets it.
                voto.setText("Tu voto: " + (valor > 0 ? "+" : "") + valor);
            }

            Button positivo = (Button) vi.findViewById(R.id.boton_votar_positivo);
            Button negativo = (Button) vi.findViewById(R.id.boton_votar_negativo);
            positivo.setTypeface(Fuentes.numeros);
            negativo.setTypeface(Fuentes.numeros);
            positivo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Votar(usuario, 1);
                }
            });
            negativo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Votar(usuario, -1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vi;
    }

    private void Votar(final Usuario jurado, final int votacion) {
        // When ComprobarLog returns false, Votar returns before any thread or network call.
        if (!Menu.ComprobarLog(activity)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean respuesta = Social.EnviarVotacionJuez(jurado, votacion);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (respuesta) {
                                    // A judge voted before has its value replaced in place, so
                                    // each id appears once; a new judge is appended to both lists
                                    // together, which keeps their indexes aligned.
                                    int i = Social.jurados_votados.indexOf(jurado.idUsuario);
                                    if (i >= 0) {
                                        Social.jurados_votados_val.set(i, votacion);
                                    } else {
                                        Social.jurados_votados.add(jurado.idUsuario);
                                        Social.jurados_votados_val.add(votacion);
                                    }
                                    // The redraw lets getView read the updated lists and refresh
                                    // the "Tu voto" text.
                                    notifyDataSetChanged();
                                    Toast.makeText(activity, "Voto enviado!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the send throws, no Toast is shown and the stored votes do not change.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
