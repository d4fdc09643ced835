/*
 * Shows how the community rated one battle. A dialog fragment draws the battle header, the
 * battle's own score, the community's result for the same battle and a list of individual user
 * ratings, and the outer adapter builds each row of that list. newInstance stores its inputs in
 * static fields that onViewCreated reads later, so it has to run before the fragment's view is
 * created, and the latest call decides what any instance displays. onViewCreated then builds an
 * AdapterValoracion_Comunidad over the stored ratings and voting group, and the adapter looks up
 * each rating's voter in that group. The header and the rows both score a battle 3–0, or 2–1 when
 * it went to a replica, and show points with one decimal or cut to whole numbers depending on a
 * global setting.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Utility;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Row adapter over its own copy of the ratings; each row shows the voter, then the winner and
 * loser as that voter picked them, with their points.
 */
public class AdapterValoracion_Comunidad extends BaseAdapter {

    public static ValoracionesBatallaComunidad_DialogFragment ValoracionesBatallaComunidad_DialogFragment;

    protected Activity activity;
    protected ArrayList<ValoracionBatalla> valoraciones = new ArrayList<ValoracionBatalla>();
    private GrupoVotacion grupoVotacion = new GrupoVotacion();

    private LayoutInflater inflater;

    public AdapterValoracion_Comunidad(Activity activity, ArrayList<ValoracionBatalla> valoraciones, GrupoVotacion grupoVotacion) {
        this.activity = activity;
        // The ratings are copied into this adapter's own list, so adding or removing entries in
        // the caller's list later does not change the rows; the rating objects themselves are
        // shared.
        this.valoraciones.clear();
        this.valoraciones.addAll(valoraciones);
        this.grupoVotacion = grupoVotacion;

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        try {
            return valoraciones.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return valoraciones.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An out-of-range position yields an empty ValoracionBatalla instead of throwing.
        return new ValoracionBatalla();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is overwritten, so nothing from a
        // recycled row carries over; with a null parent the root's layout params from XML are not
        // applied.
        convertView = inflater.inflate(R.layout.item_batalla_fms_valoracion_usuario, null);

        try {
            final ValoracionBatalla valoracion = valoraciones.get(position);

            // Each section has its own try, so when one fails, for example because the voter is
            // missing from grupoVotacion, that section keeps its layout defaults while the later
            // sections are still filled in.
            try {
                // Looks up the voter by the rating's user id; if the lookup throws or gives null,
                // the catch below skips both nick and photo.
                Usuario usuario = grupoVotacion.usuario(valoracion.idUsuario);

                TextView nick = convertView.findViewById(R.id.nick);
                nick.setText(usuario.nick);
                nick.setTypeface(Fuentes.hardcore_poster);

                CircleImageView foto = convertView.findViewById(R.id.imagen);
                // Picasso shows usuario_sin_foto when the user's image cannot be loaded; the
                // artist photos below set no fallback.
                Picasso.with(this.activity).load(usuario.foto_usuario()).error(R.drawable.usuario_sin_foto).into(foto);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                TextView cantante1_nombre = convertView.findViewById(R.id.cantante1_nombre);
                TextView cantante2_nombre = convertView.findViewById(R.id.cantante2_nombre);
                CircleImageView cantante1_foto = convertView.findViewById(R.id.cantante1_foto);
                CircleImageView cantante2_foto = convertView.findViewById(R.id.cantante2_foto);

                // Left column is this rating's winner and right column its loser, so the order
                // follows the voter's verdict rather than a fixed artist order.
                Artista ganador = valoracion.ganador;
                cantante1_nombre.setTypeface(Fuentes.coffee);
                cantante1_nombre.setText(ganador.nombre_artistico);
                Picasso.with(this.activity).load(ganador.foto()).into(cantante1_foto);

                Artista perdedor = valoracion.perdedor;
                cantante2_nombre.setTypeface(Fuentes.coffee);
                cantante2_nombre.setText(perdedor.nombre_artistico);
                Picasso.with(this.activity).load(perdedor.foto()).into(cantante2_foto);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                TextView puntosBatalla1 = convertView.findViewById(R.id.puntosBatalla1);
                TextView puntosBatalla2 = convertView.findViewById(R.id.puntosBatalla2);
                TextView puntos1 = convertView.findViewById(R.id.puntos1);
                TextView puntos2 = convertView.findViewById(R.id.puntos2);

                puntos1.setTypeface(Fuentes.numeros);
                puntos2.setTypeface(Fuentes.numeros);

                puntos1.setTextColor(Colores.letras3);
                puntos2.setTextColor(Colores.letras4);

                puntosBatalla1.setTypeface(Fuentes.hardcore_poster);
                puntosBatalla2.setTypeface(Fuentes.hardcore_poster);

                // Round points are 3–0 for a clean win and 2–1 when valoracion.replica() is true,
                // so a replica row shows "  2  " against "  1  ".
                int puntosGanador = 3;
                int puntosPerdedor = 0;
                if (valoracion.replica()) {
                    puntosGanador = 2;
                    puntosPerdedor = 1;
                }

                String puntos_ganador;
                String puntos_perdedor;
                // With the setting off, the float points are cast to int, which truncates: 7.8 is
                // shown as "7".
                if (_Ajustes.decimales_en_mostrar_lista_batallas) {
                    puntos_ganador = _Ajustes.SoloUnDecimal(valoracion.puntosGanador);
                    puntos_perdedor = _Ajustes.SoloUnDecimal(valoracion.puntosPerdedor);
                } else {
                    puntos_ganador = "" + (int)valoracion.puntosGanador;
                    puntos_perdedor = "" + (int)valoracion.puntosPerdedor;
                }

                puntosBatalla1.setText(puntos_ganador);    //valoracion
                puntos1.setText("  " + puntosGanador + "  ");

                puntosBatalla2.setText(puntos_perdedor);
                puntos2.setText("  " + puntosPerdedor + "  ");

            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Dialog showing one battle, the community's result for it and the list of user ratings; all
     * its data comes from the static fields below.
     */
    public static class ValoracionesBatallaComunidad_DialogFragment extends DialogFragment {

        /**
         * These fields are static, so every instance of the dialog shares them and each
         * newInstance call overwrites them.
         */
        static Activity activity;
        static GrupoVotacion grupoVotacion = new GrupoVotacion();

        static Batalla_FMS batalla_fms = new Batalla_FMS();
        static Batalla_FMS batallaFMS_Comunidad = new Batalla_FMS();
        static ArrayList<ValoracionBatalla> valoraciones = new ArrayList<ValoracionBatalla>();

        /**
         * Only an empty title goes into the Bundle; the battles, ratings, group and activity go
         * into static fields. A fragment the system recreates is built without this method, so it
         * shows whatever the statics last held.
         */
        public static ValoracionesBatallaComunidad_DialogFragment newInstance(Activity activity, GrupoVotacion grupoVotacion, Batalla_FMS batalla_fms, Batalla_FMS batallaFMS_Comunidad, ArrayList<ValoracionBatalla> valoraciones) {
            ValoracionesBatallaComunidad_DialogFragment frag = new ValoracionesBatallaComunidad_DialogFragment();
            Bundle args = new Bundle();
            String title = "";
            args.putString("title", title);
            frag.setArguments(args);

            ValoracionesBatallaComunidad_DialogFragment.batalla_fms = batalla_fms;
            ValoracionesBatallaComunidad_DialogFragment.batallaFMS_Comunidad = batallaFMS_Comunidad;
            ValoracionesBatallaComunidad_DialogFragment.valoraciones = valoraciones;

            ValoracionesBatallaComunidad_DialogFragment.activity = activity;
            ValoracionesBatallaComunidad_DialogFragment.grupoVotacion = grupoVotacion;
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_comunidad_valoraciones_batalla, container);
        }

        /**
         * The views use the fragment's own activity, so the one given to newInstance is let go
         * here.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            activity = null;
        }

        @Override
        public void onStart() {
            super.onStart();

            try {
                // getDialog() is null when the fragment is not shown as a dialog, and then the
                // resize is skipped; otherwise the window spans the full width and wraps its
                // height.
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // newInstance stores an empty title; the "" default covers a missing key.
            String title = getArguments().getString("title", "");
            getDialog().setTitle(title);


            try {
                TextView valoracion_batalla_escrito = view.findViewById(R.id.valoracion_batalla_escrito);
                TextView valoracion_general = view.findViewById(R.id.valoracion_general);
                TextView valoraciones_comunidad = view.findViewById(R.id.valoraciones_comunidad);

                valoracion_batalla_escrito.setTypeface(Fuentes.hardcore_poster);
                valoracion_general.setTypeface(Fuentes.coffee);
                valoraciones_comunidad.setTypeface(Fuentes.coffee);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Header section; its nested tries let the score and community blocks run even
                // when building the header fails.
                final Artista ganador = batalla_fms.ganador;
                final Artista perdedor = batalla_fms.perdedor;

                try {

                    final TextView cantante1_nombre = view.findViewById(R.id.cantante1_nombre);
                    final TextView cantante2_nombre = view.findViewById(R.id.cantante2_nombre);
                    final TextView ronda = view.findViewById(R.id.ronda);
                    final TextView competicion = view.findViewById(R.id.competicion);
                    final CircleImageView cantante1_foto = view.findViewById(R.id.cantante1_foto);
                    final CircleImageView cantante2_foto = view.findViewById(R.id.cantante2_foto);
                    final ImageView foto_competicion = view.findViewById(R.id.foto_competicion);

                    cantante1_nombre.setText(ganador.nombre_artistico);
                    Picasso.with(getActivity()).load(ganador.foto()).into(cantante1_foto);
                    cantante1_nombre.setTypeface(Fuentes.coffee);

                    cantante2_nombre.setText(perdedor.nombre_artistico);
                    Picasso.with(getActivity()).load(perdedor.foto()).into(cantante2_foto);
                    cantante2_nombre.setTypeface(Fuentes.coffee);

                    // Tournament battles show their round; other battles show the abbreviated name
                    // of their jornada.
                    if (batalla_fms.torneo_fms) {
                        ronda.setText(batalla_fms.rondaBatalla());
                    } else {
                        ronda.setText(batalla_fms.jornada.NombreAbreviatura());
                    }
                    competicion.setText(batalla_fms.jornada.ubicacion.lugar);

                    // Kept in its own try so a failed competition picture does not stop the
                    // background and fonts below.
                    try {
                        Picasso.with(getActivity()).load(batalla_fms.jornada.edicion_fms.fms_competicion.fotoCompeticionConcreta()).into(foto_competicion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        int idFMS_Competicion = batalla_fms.jornada.edicion_fms.fms_competicion.idFMS_Competicion;

                        // Fondo según la competición
                        LinearLayout batalla_fms_container1 = view.findViewById(R.id.batalla_fms_container1);
                        // Ids 0 to 5 each pick their own background drawable and any other id
                        // keeps the layout's background; the checks are separate ifs, but at most
                        // one can match.
                        if (idFMS_Competicion == 0) {
                            batalla_fms_container1.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_inter);
                        }
                        if (idFMS_Competicion == 1) {
                            batalla_fms_container1.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_esp);
                        }
                        if (idFMS_Competicion == 2) {
                            batalla_fms_container1.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_arg);
                        }
                        if (idFMS_Competicion == 3) {
                            batalla_fms_container1.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_chi);
                        }
                        if (idFMS_Competicion == 4) {
                            batalla_fms_container1.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_mex);
                        }
                        if (idFMS_Competicion == 5) {
                            batalla_fms_container1.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_peru);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ronda.setTypeface(Fuentes.hardcore_poster);
                    competicion.setTypeface(Fuentes.nba_font);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    TextView puntosBatalla1 = view.findViewById(R.id.puntosBatalla1);
                    TextView puntosBatalla2 = view.findViewById(R.id.puntosBatalla2);
                    TextView puntos1 = view.findViewById(R.id.puntos1);
                    TextView puntos2 = view.findViewById(R.id.puntos2);

                    // Same scoring as the rows: 3–0, or 2–1 for a replica.
                    int puntosGanador = 3;
                    int puntosPerdedor = 0;
                    if (batalla_fms.replica) {
                        puntosGanador = 2;
                        puntosPerdedor = 1;
                    }

                    String puntos_ganador;
                    String puntos_perdedor;
                    if (_Ajustes.decimales_en_mostrar_lista_batallas) {
                        puntos_ganador = _Ajustes.SoloUnDecimal(batalla_fms.puntos_ganador);
                        puntos_perdedor = _Ajustes.SoloUnDecimal(batalla_fms.puntos_perdidos);
                    } else {
                        puntos_ganador = "" + (int)batalla_fms.puntos_ganador;
                        puntos_perdedor = "" + (int)batalla_fms.puntos_perdidos;
                    }

                    puntosBatalla1.setText(puntos_ganador);
                    puntos1.setText("  " + puntosGanador + "  ");

                    puntosBatalla2.setText(puntos_perdedor);
                    puntos2.setText("  " + puntosPerdedor + "  ");

                    puntos1.setTextColor(Colores.letras3);
                    puntos2.setTextColor(Colores.letras4);

                    puntos1.setTypeface(Fuentes.numeros);
                    puntos2.setTypeface(Fuentes.numeros);

                    puntosBatalla1.setTypeface(Fuentes.hardcore_poster);
                    puntosBatalla2.setTypeface(Fuentes.hardcore_poster);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    TextView tu_resultado = view.findViewById(R.id.tu_resultado);
                    tu_resultado.setTypeface(Fuentes.nba_font);

                    // The label is fixed; the numbers under it are filled only when a community
                    // result exists.
                    tu_resultado.setText("Comunidad");

                    // An idBatalla_FMS of 0 skips this block, leaving the *_propio views as laid
                    // out.
                    if (batallaFMS_Comunidad.idBatalla_FMS != 0) {
                        int idCantanteQueGanoPropio = batalla_fms.ganador.getIdArtista();
                        int idCantanteQueGanoComunidad = batallaFMS_Comunidad.ganador.getIdArtista();

                        float propio_puntos_1;
                        float propio_puntos_2;
                        String resultado_1;
                        String resultado_2;
                        int color_1;
                        int color_2;
                        // The left column stays tied to the battle's winner, so the community
                        // points are placed by comparing winner ids. Example: the battle's winner
                        // is A, the community gives B 12.5 and A 10 with no replica; the else
                        // branch puts A's 10 with "0" on the left and B's 12.5 with "3" on the
                        // right, or 10 and 12 with decimals off.
                        if (idCantanteQueGanoPropio == idCantanteQueGanoComunidad) {
                            propio_puntos_1 = batallaFMS_Comunidad.puntos_ganador;
                            propio_puntos_2 = batallaFMS_Comunidad.puntos_perdidos;
                            resultado_1 = "3";
                            resultado_2 = "0";
                            if (batallaFMS_Comunidad.replica) {
                                resultado_1 = "2";
                                resultado_2 = "1";
                            }

                            // The side with 3 or 2 round points takes letras3 and the side with 0
                            // or 1 takes letras4, as in the header.
                            color_1 = Colores.letras3;
                            color_2 = Colores.letras4;
                        } else {
                            // La comunidad dio ganador al otro artista: se invierte el orden
                            propio_puntos_1 = batallaFMS_Comunidad.puntos_perdidos;
                            propio_puntos_2 = batallaFMS_Comunidad.puntos_ganador;
                            resultado_1 = "0";
                            resultado_2 = "3";
                            if (batallaFMS_Comunidad.replica) {
                                resultado_1 = "1";
                                resultado_2 = "2";
                            }

                            color_1 = Colores.letras4;
                            color_2 = Colores.letras3;
                        }

                        String puntos_1;
                        String puntos_2;
                        if (_Ajustes.decimales_en_mostrar_lista_batallas) {
                            puntos_1 = _Ajustes.SoloUnDecimal(propio_puntos_1);
                            puntos_2 = _Ajustes.SoloUnDecimal(propio_puntos_2);
                        } else {
                            puntos_1 = "" + (int)propio_puntos_1;
                            puntos_2 = "" + (int)propio_puntos_2;
                        }

                        TextView puntos1_propio = view.findViewById(R.id.puntos1_propio);
                        TextView puntos2_propio = view.findViewById(R.id.puntos2_propio);
                        puntos1_propio.setText(resultado_1);
                        puntos1_propio.setTextColor(color_1);
                        puntos2_propio.setText(resultado_2);
                        puntos2_propio.setTextColor(color_2);

                        TextView puntosBatalla1_propio = view.findViewById(R.id.puntosBatalla1_propio);
                        TextView puntosBatalla2_propio = view.findViewById(R.id.puntosBatalla2_propio);

                        puntosBatalla1_propio.setText(puntos_1);
                        puntosBatalla2_propio.setText(puntos_2);

                        puntos1_propio.setTypeface(Fuentes.numeros);
                        puntos2_propio.setTypeface(Fuentes.numeros);

                        puntosBatalla1_propio.setTypeface(Fuentes.hardcore_poster);
                        puntosBatalla2_propio.setTypeface(Fuentes.hardcore_poster);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {


                e.printStackTrace();
            }

            try {
                // Built with getActivity(), the fragment's host, not the activity stored by
                // newInstance.
                AdapterValoracion_Comunidad adapter = new AdapterValoracion_Comunidad(getActivity(), valoraciones, grupoVotacion);

                //---Listado de valoraciones---
                ListView listview = view.findViewById(R.id.listview);
                listview.setAdapter(adapter);

                // Runs after setAdapter, so the list already has its adapter when the helper is
                // applied.
                Utility.setListViewHeightBasedOnChildren(listview);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
