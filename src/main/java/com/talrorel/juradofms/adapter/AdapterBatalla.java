/*
 * Fills a list of battles for display and runs the dialogs that start, import, show, delete or
 * finish a user's valuation of one battle. getView inflates each row and passes it to
 * CargarInterfaz. CargarInterfaz picks a rating source from the user's id, draws the official
 * result beside that rating's score, and adds the round, venue, season and competition styling;
 * live placeholder rows instead get a blinking marker from BotonRojo. ValorarBatallaDialogFragment
 * and ReplicaDialogFragment are fed through static fields set in their newInstance methods. Their
 * buttons hand data onward the same way, writing static fields on the next activity before
 * starting it. After a valuation, the replica dialog's winner choice goes through
 * SeleccionarGanador into GanadorBatalla, which turns the shared VotacionActual round scores into
 * a ValoracionBatalla for the results screen.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.bussinessLogic.VotacionActual_Interfaz;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui.valorar.importar.Importar_ResultadosBatalla_Activity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatallaVideo_Activity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatalla_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosBatallaFinalizada_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosValoracionBatalla_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The row-drawing and result-building methods are static and take what they need as parameters,
 * except that they read sin_resultados from the static field, so they can draw a row without an
 * adapter instance.
 */
public class AdapterBatalla extends BaseAdapter {
    // ===========================================================
    // Fields
    // ===========================================================

    protected Activity activity;
    /**
     * addAll copies the references from the caller's list into this adapter's own ArrayList.
     * Adding or removing items in the caller's list later does not change the rows, but the
     * Batalla_FMS objects themselves are shared.
     */
    protected ArrayList<Batalla_FMS> batallas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Static, so each new adapter overwrites it for every row drawn afterwards, whichever adapter
     * draws it. When true, official results stay hidden until the row's button is pressed, unless
     * a setting or an existing rating shows them anyway.
     */
    private static boolean sin_resultados = true;
    /**
     * Its idUsuario chooses where CargarInterfaz takes the per-row rating from: community, the
     * general user's own valuations, or another user's.
     */
    private Usuario usuario = new Usuario();
    /**
     * When false, the season text view is hidden instead of filled with the year.
     */
    private boolean mostrar_temporada = false;

    // ===========================================================
    // Constructors
    // ===========================================================
    static public ReplicaDialogFragment replicaDialogFragment;
    /**
     * The click handlers inside both dialogs dismiss through these static fields rather than
     * through the fragment itself. Whoever shows a dialog must store the shown instance here
     * first, or those dismiss calls act on a stale or null reference.
     */
    static public ValorarBatallaDialogFragment valorarBatallaDialogFragment;
    /**
     * The sin_resultados argument is written to the static field through this, so constructing a
     * second adapter changes the behaviour of the first one's rows as well.
     */
    public AdapterBatalla(Activity activity, ArrayList<Batalla_FMS> list, boolean sin_resultados, Usuario usuario, boolean mostrar_temporada) {
        this.activity = activity;
        batallas.addAll(list);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sin_resultados = sin_resultados;
        this.usuario = usuario;
        this.mostrar_temporada = mostrar_temporada;
    }

    @Override public int getCount() {
        return batallas.size();
    }

    @Override public Object getItem(final int position) {
        return batallas.get(position);
    }

    /**
     * The position doubles as the id, so ids are stable only while the list is not reordered.
     */
    @Override public long getItemId(final int position) {
        return position;
    }

    /**
     * Each call inflates a fresh row instead of reusing convertView, so every scroll redoes all
     * lookups and image loads. If anything throws, the recycled convertView is returned unchanged,
     * which can be null.
     */
    @Override public View getView(final int position, View convertView, final ViewGroup parent) {
        try {
            final Batalla_FMS batalla = batallas.get(position);

            // A battle whose id is -1 is drawn with the live layout, showing only a title and the
            // blinking marker, and skips all result drawing.
            if (batalla.idBatalla_FMS == -1) {
                View view = inflater.inflate(R.layout.item_batalla_fms_directo, null);
                TextView directo = view.findViewById(R.id.batallas_directo);
                directo.setTypeface(Fuentes.michelangelo);
                // Each call starts a new blink thread for this freshly inflated image. The thread
                // runs until that image is detached from the window.
                BotonRojo(activity, (ImageView) view.findViewById(R.id.botonJugando));
                return view;
            }


            // Inflated with a null parent, so layout parameters from the list are not applied to
            // the row's root.
            View v = inflater.inflate(R.layout.item_batalla_fms, null);
            CargarInterfaz(v, batalla, activity, usuario, mostrar_temporada);
            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only reached when the try block threw.
        return convertView;
    }

    /**
     * Draws one battle row: rating lookup, official result or pre-battle standings, the rating's
     * own score, artist names and photos, then round, venue, season and competition visuals. The
     * last part sits in a separate try after the outer one, so a failure above still lets it run.
     * Each nested try keeps one failing view from stopping the rest.
     */
    public static void CargarInterfaz(final View v, final Batalla_FMS batalla, final Activity activity, Usuario usuario, boolean mostrar_temporada) {
        try {
            final ImageView boton_ver_resultados = v.findViewById(R.id.boton_ver_resultados);

            final Artista artista1;
            final Artista artista2;
            // Every branch below replaces this default. An empty ValoracionBatalla only matters if
            // the lookup itself throws, and then the outer catch skips the rest of this block.
            ValoracionBatalla valoracionBatalla = new ValoracionBatalla();

            // Example: an id of -1 takes the community rating; an id equal to
            // UsuarioGeneral.idUsuario takes the general user's own valuation; any other
            // non-negative id goes to Social.ValoracionBatallaUsuario.
            if (usuario.idUsuario < 0) { //Modo Comunidad
                valoracionBatalla = Comunidad.ValoracionBatalla(batalla);
            } else if (usuario.idUsuario == UsuarioGeneral.idUsuario) { //Modo Usuario general
                valoracionBatalla = Valoraciones.ConseguirValoracion(batalla, usuario);
            } else { //Modo Comunidad usuario concreto
                valoracionBatalla = Social.ValoracionBatallaUsuario(batalla);
            }


            // The official winner is always drawn on the left and the loser on the right, and the
            // rating's score below is oriented to match this order.
            artista1 = batalla.ganador;
            artista2 = batalla.perdedor;

            // A battle that has not started shows league standings instead of a result, and its
            // reveal button is hidden.
            if (batalla.sin_empezar) MostrarResultados_SinEmpezar(v, batalla, artista1, artista2, boton_ver_resultados);
            else {
                // Pressing the button draws the official result; MostrarResultados then hides the
                // button so it cannot be pressed twice.
                boton_ver_resultados.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View view) {
                        try {
                            MostrarResultados(v, batalla, artista1, artista2, boton_ver_resultados);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Results are drawn right away if the static sin_resultados is false, if the
                // global setting allows showing points before valuing, or if a rating already
                // exists for this battle. Otherwise they wait for the button press.
                if (!sin_resultados || _Ajustes.mostrar_puntos_de_la_batalla_sin_valorarla_antes || valoracionBatalla.batalla_fms.idBatalla_FMS != 0) MostrarResultados(v, batalla, artista1, artista2, boton_ver_resultados);
                // Made visible here, then hidden again in the else branch below when no rating
                // exists.
                v.findViewById(R.id.tu_resultado_layout).setVisibility(View.VISIBLE);

                // A rating whose battle id is 0 is treated throughout as no rating at all.
                if (valoracionBatalla.batalla_fms.idBatalla_FMS != 0) {
                    v.findViewById(R.id.tu_resultado_layout).setVisibility(View.VISIBLE);
                    TextView tu_resultado = v.findViewById(R.id.tu_resultado);
                    tu_resultado.setTypeface(Fuentes.nba_font);
                    // The label matches the three lookup modes above: community, the general
                    // user's own result, or another user's valuation.
                    if (usuario.idUsuario < 0) tu_resultado.setText("Comunidad");
                    else if (usuario.idUsuario == UsuarioGeneral.idUsuario) tu_resultado.setText("Tu resultado");
                    else tu_resultado.setText("Valoracion");
                    TextView puntos1 = v.findViewById(R.id.puntos1_propio);
                    TextView puntos2 = v.findViewById(R.id.puntos2_propio);
                    TextView percentage1 = v.findViewById(R.id.puntosBatalla1_propio);
                    TextView percentage2 = v.findViewById(R.id.puntosBatalla2_propio);
                    float ganador_puntos = 0.0f;
                    float perdedor_puntos = 0.0f;
                    String porcentaje1 = "";
                    String porcentaje2 = "";
                    int color_ganador = 0;
                    int color_perdedor = 0;
                    // Compares the left artist, the official winner, with the rating's winner.
                    // Example: if the rating gave the win to the official loser, the else branch
                    // puts the rating's loser points on the left and shows "0" against "3", or "1"
                    // against "2" with a replica. The colours swap so the rating's winner keeps
                    // letras3.
                    if (artista1.getIdArtista() == valoracionBatalla.ganador.getIdArtista()) {
                        ganador_puntos = valoracionBatalla.puntosGanador;
                        perdedor_puntos = valoracionBatalla.puntosPerdedor;
                        porcentaje1 = "3";
                        porcentaje2 = "0";
                        // A replica in the rating turns the 3-0 score into 2-1, still oriented to
                        // the left artist.
                        if (valoracionBatalla.replica()) {
                            porcentaje1 = "2";
                            porcentaje2 = "1";
                        }
                        color_ganador = Colores.letras3;
                        color_perdedor = Colores.letras4;
                    } else {    //Si artista1 es el perdedor de la valoración
                        ganador_puntos = valoracionBatalla.puntosPerdedor;
                        perdedor_puntos = valoracionBatalla.puntosGanador;
                        porcentaje1 = "0";
                        porcentaje2 = "3";
                        if (valoracionBatalla.replica()) {
                            porcentaje1 = "1";
                            porcentaje2 = "2";
                        }
                        color_ganador = Colores.letras4;
                        color_perdedor = Colores.letras3;
                    }

                    String puntosG = "";
                    String puntosP = "";
                    // With decimals enabled, SoloUnDecimal formats the points; otherwise the cast
                    // truncates, so 7.9 points shows as "7".
                    if (_Ajustes.decimales_en_mostrar_lista_batallas) {
                        puntosG = _Ajustes.SoloUnDecimal(ganador_puntos);
                        puntosP = _Ajustes.SoloUnDecimal(perdedor_puntos);
                    } else {
                        puntosG = "" + (int) ganador_puntos;
                        puntosP = "" + (int) perdedor_puntos;
                    }

                    // The puntos views receive the 3-0 or 2-1 score and the percentage views
                    // receive the points, which is the same pairing MostrarResultados uses for the
                    // official result.
                    puntos1.setText(porcentaje1);
                    puntos1.setTextColor(color_ganador);
                    puntos2.setText(porcentaje2);
                    puntos2.setTextColor(color_perdedor);
                    percentage1.setText(puntosG);
                    percentage2.setText(puntosP);
                    puntos1.setTypeface(Fuentes.numeros);
                    puntos2.setTypeface(Fuentes.numeros);
                    percentage1.setTypeface(Fuentes.hardcore_poster);
                    percentage2.setTypeface(Fuentes.hardcore_poster);
                } else {
                    v.findViewById(R.id.tu_resultado_layout).setVisibility(View.GONE);
                }
            }

            // Set again outside the rating branch so the label keeps its font even when the rating
            // block was skipped or failed.
            try {
                TextView tu_resultado = v.findViewById(R.id.tu_resultado);
                tu_resultado.setTypeface(Fuentes.nba_font);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each artist has its own try, so a failing name or photo load for one side still
            // leaves the other side drawn.
            try {
                TextView cantante1_nombre = v.findViewById(R.id.cantante1_nombre);
                TextView cantante2_nombre = v.findViewById(R.id.cantante2_nombre);
                CircleImageView cantante1_foto = v.findViewById(R.id.cantante1_foto);
                CircleImageView cantante2_foto = v.findViewById(R.id.cantante2_foto);

                try {
                    cantante1_nombre.setText(artista1.nombre_artistico);
                    Picasso.with(activity).load(artista1.foto()).into(cantante1_foto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    cantante2_nombre.setText(artista2.nombre_artistico);
                    Picasso.with(activity).load(artista2.foto()).into(cantante2_foto);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cantante1_nombre.setTypeface(Fuentes.michelangelo);
                cantante2_nombre.setTypeface(Fuentes.michelangelo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the rating or artist part above threw, so round, venue and competition
        // visuals are still filled.
        try {
            ImageView fotoCompeticion = v.findViewById(R.id.foto_competicion);
            TextView ronda = v.findViewById(R.id.ronda);
            TextView competicion = v.findViewById(R.id.competicion);
            TextView temporada = v.findViewById(R.id.temporada);

            // Tournament battles show their round and non-tournament ones show the matchday
            // abbreviation. The venue is set by the line after the if in both cases.
            if (batalla.torneo_fms) ronda.setText(batalla.rondaBatalla());
            else {
                ronda.setText(batalla.jornada.NombreAbreviatura());
                competicion.setText(batalla.jornada.ubicacion.lugar);
            }
            competicion.setText(batalla.jornada.ubicacion.lugar);

            // Shows the year from the battle's matchday, using the numeric font.
            if (mostrar_temporada) {
                temporada.setText("" + batalla.jornada.conseguirAño());
                temporada.setTypeface(Fuentes.numeros);
            } else {
                temporada.setVisibility(View.GONE);
            }

            try {
                // Competition ids 0 through 5 each select their own container drawable; any other
                // id keeps the layout's default background.
                int idFMS_Competicion = batalla.jornada.edicion_fms.fms_competicion.idFMS_Competicion;
                LinearLayout layout = v.findViewById(R.id.batalla_fms_container1);
                if (idFMS_Competicion == 0) layout.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_inter);
                if (idFMS_Competicion == 1) layout.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_esp);
                if (idFMS_Competicion == 2) layout.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_arg);
                if (idFMS_Competicion == 3) layout.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_chi);
                if (idFMS_Competicion == 4) layout.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_mex);
                if (idFMS_Competicion == 5) layout.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_peru);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Loads the competition picture separately so a failure here does not skip the
                // fonts set below.
                Picasso.with(activity).load(batalla.jornada.edicion_fms.fms_competicion.fotoCompeticionConcreta()).into(fotoCompeticion);
            } catch (Exception e) {
                e.printStackTrace();
            }


            ronda.setTypeface(Fuentes.hardcore_poster);
            competicion.setTypeface(Fuentes.nba_font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the image every 600 ms, giving a 1.2 s blink cycle, for as long as the image is on
     * screen. A redrawn row gets a new image, so the old one's thread ends once its image leaves
     * the window, as every thread does when the screen closes. An interrupt is only printed.
     */
    public static void BotonRojo(final Activity activity, final ImageView imageView) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The attachment check sits at the end of the loop, so an image that is already
                // detached still goes through one full cycle before the thread stops.
                do {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                        }
                    });
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
                } while(imageView.isAttachedToWindow());
            }
        });
        thread.start();
    }

    /**
     * Used for battles not yet fought: instead of points it shows each artist's league position
     * and points. It does this only for non-friendly battles whose competition id is above 0,
     * leaving the texts as inflated otherwise.
     */
    private static void MostrarResultados_SinEmpezar(View v, Batalla_FMS batalla, Artista artista1, Artista artista2, ImageView boton_ver_resultados) {
        try {
            TextView percentage1 = v.findViewById(R.id.puntosBatalla1);
            TextView percentage2 = v.findViewById(R.id.puntosBatalla2);
            TextView puntos1 = v.findViewById(R.id.puntos1);
            TextView puntos2 = v.findViewById(R.id.puntos2);

            //Puntos clasificación
            if (!batalla.amistosa && batalla.jornada.edicion_fms.fms_competicion.idFMS_Competicion > 0) {
                //Rellenar datos de los cantantes
                puntos1.setText(batalla.jornada.edicion_fms.posicionArtistaClasificacion(artista1) + "º");
                // Example: an artist in 4th place with 12 points reads "4º" in the score view and
                // "(12 pts)" in the points view.
                percentage1.setText("(" + batalla.jornada.edicion_fms.puntosArtistaClasificacion(artista1) + " pts)");
                puntos2.setText(batalla.jornada.edicion_fms.posicionArtistaClasificacion(artista2) + "º");
                percentage2.setText("(" + batalla.jornada.edicion_fms.puntosArtistaClasificacion(artista2) + " pts)");
            }

            // The reveal button is made invisible but keeps its space. The rating layout is
            // removed, since neither applies before the battle.
            boton_ver_resultados.setVisibility(View.INVISIBLE);
            v.findViewById(R.id.tu_resultado_layout).setVisibility(View.GONE);

            puntos1.setTypeface(Fuentes.numeros);
            puntos2.setTypeface(Fuentes.numeros);
            percentage1.setTypeface(Fuentes.hardcore_poster);
            percentage2.setTypeface(Fuentes.hardcore_poster);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the official result: a 3-0 score, or 2-1 with a replica, oriented to the left artist,
     * plus each side's points. Official winner's colour is letras3 and loser's letras4.
     */
    private static void MostrarResultados(View v, Batalla_FMS batalla, Artista artista1, Artista artista2, ImageView boton_ver_resultados) {
        try {
            System.out.println("MostrarResultados");
            TextView percentage1 = v.findViewById(R.id.puntosBatalla1);
            TextView percentage2 = v.findViewById(R.id.puntosBatalla2);
            TextView puntos1 = v.findViewById(R.id.puntos1);
            TextView puntos2 = v.findViewById(R.id.puntos2);


            puntos1.setTypeface(Fuentes.numeros);
            puntos2.setTypeface(Fuentes.numeros);
            percentage1.setTypeface(Fuentes.hardcore_poster);
            percentage2.setTypeface(Fuentes.hardcore_poster);

            boton_ver_resultados.setVisibility(View.INVISIBLE);

            float ganador_puntos = 0.0f;
            float perdedor_puntos = 0.0f;
            int tanteo_ganador = 3;
            int tanteo_perdedor = 0;
            int color_ganador = 0;
            int color_perdedor = 0;

            // The replica score is fixed before orientation, so a swap below turns 2-1 into 1-2.
            if (batalla.replica) {
                tanteo_ganador = 2;
                tanteo_perdedor = 1;
            }

            // If the left artist is the official loser, points, colours and the score are all
            // swapped so each side's numbers follow its artist.
            if (artista1.getIdArtista() == batalla.ganador.getIdArtista()) {
                ganador_puntos = batalla.puntos_ganador;
                perdedor_puntos = batalla.puntos_perdidos;
                color_ganador = Colores.letras3;
                color_perdedor = Colores.letras4;
            } else {
                ganador_puntos = batalla.puntos_perdidos;
                perdedor_puntos = batalla.puntos_ganador;
                color_ganador = Colores.letras4;
                color_perdedor = Colores.letras3;
                int tanteo_tmp = tanteo_ganador;
                tanteo_ganador = tanteo_perdedor;
                tanteo_perdedor = tanteo_tmp;
            }

            String puntos1String = "";
            String puntos2String = "";
            // Points are shown only when both sides are non-zero. Example: 0 against 14 leaves
            // both point texts empty while the 3-0 score is still shown.
            if (ganador_puntos != 0 && perdedor_puntos != 0) {
                if (_Ajustes.decimales_en_mostrar_lista_batallas) {
                    puntos1String = _Ajustes.SoloUnDecimal(ganador_puntos);
                    puntos2String = _Ajustes.SoloUnDecimal(perdedor_puntos);
                } else {
                    puntos1String = "" + (int) ganador_puntos;
                    puntos2String = "" + (int) perdedor_puntos;
                }
            }

            //Rellenar datos de los cantantes
            percentage1.setText(puntos1String);
            // The spaces around the score pad the text inside its view.
            puntos1.setText("  " + tanteo_ganador + "  ");
            percentage2.setText(puntos2String);
            puntos2.setText("  " + tanteo_perdedor + "  ");
            puntos1.setTextColor(color_ganador);
            puntos2.setTextColor(color_perdedor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dialog that offers the ways to act on one battle: value it with or without video, import
     * results, view or delete the general user's own valuation, and view the community valuation.
     * Its state lives in static fields shared by every instance, set by newInstance. It also
     * listens to the rewarded ad that gates the valuation screen.
     */
    public static class ValorarBatallaDialogFragment extends DialogFragment implements RewardedVideoAdListener {
        static AdapterBatalla adapter;
        static Activity activity;
        static Batalla_FMS batalla_fms = new Batalla_FMS();
        static Artista artista1;
        static Artista artista2;

        /**
         * Only the title travels through the Bundle. The battle, activity and adapter go into
         * static fields, so this must be called before the dialog's view is created, and a later
         * call changes what any open instance reads.
         */
        public static ValorarBatallaDialogFragment newInstance(final Batalla_FMS batalla, Activity activity, AdapterBatalla adapter) {
            ValorarBatallaDialogFragment frag = new ValorarBatallaDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", batalla.ganador.nombre_artistico + " vs " + batalla.perdedor.nombre_artistico);

            frag.setArguments(args);
            batalla_fms = batalla;
            ValorarBatallaDialogFragment.activity = activity;
            ValorarBatallaDialogFragment.adapter = adapter;
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated straight into the dialog's container.
            return inflater.inflate(R.layout.fragment_seleccionar_batalla_fms_modo, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Falls back to "Batalla FMS" when the argument is missing.
            String title = getArguments().getString("title", "Batalla FMS");
            getDialog().setTitle(title);

            // Read from the static battle set in newInstance, so the names and photos follow the
            // most recent newInstance call.
            artista1 = batalla_fms.ganador;
            artista2 = batalla_fms.perdedor;

            try {
                TextView como_valorar = view.findViewById(R.id.batalla_fms_escrito);
                como_valorar.setTypeface(Fuentes.numeros);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TextView cantante1_nombre = view.findViewById(R.id.nombre1);
                cantante1_nombre.setText(artista1.nombre_artistico);
                cantante1_nombre.setTypeface(Fuentes.michelangelo);
                CircleImageView fotoArtista1 = view.findViewById(R.id.fotoArtista1);
                Picasso.with(activity).load(artista1.foto()).into(fotoArtista1);

                TextView cantante2_nombre = view.findViewById(R.id.nombre2);
                cantante2_nombre.setText(artista2.nombre_artistico);
                cantante2_nombre.setTypeface(Fuentes.michelangelo);
                CircleImageView fotoArtista2 = view.findViewById(R.id.fotoArtista2);
                Picasso.with(activity).load(artista2.foto()).into(fotoArtista2);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Hands this fragment, as a RewardedVideoAdListener, to Premium.bideoakHasieratu
                // before either valuation button is used. onRewardedVideoAdClosed repeats the same
                // call.
                Premium.bideoakHasieratu(activity, this);

                final Switch priorizar_decimales = view.findViewById(R.id.priorizar_decimales);
                priorizar_decimales.setTypeface(Fuentes.coffee);
                // Both switches start from the saved settings, and their current state is read
                // only when a valuation button is pressed.
                priorizar_decimales.setChecked(_Ajustes.usar_decimales_votacion);

                final Switch priorizar_video = view.findViewById(R.id.priorizar_video);
                priorizar_video.setTypeface(Fuentes.coffee);
                priorizar_video.setChecked(_Ajustes.priorizar_video);

                try {
                    Button valorar_batalla = view.findViewById(R.id.valorar_batalla);
                    valorar_batalla.setTypeface(Fuentes.hardcore_poster);
                    valorar_batalla.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                boolean tiene_video = false;
                                // The vote is set up first, with the video flag and both switch
                                // states, and only then does the ad check decide when the
                                // valuation screen opens.
                                VotacionActual.EmpezarVotacionBatalla(tiene_video, batalla_fms, priorizar_decimales.isChecked(), priorizar_video.isChecked(), activity);
                                ComprobarAnuncio_AbrirValoracion();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    final Button valorar_batalla_video = view.findViewById(R.id.valorar_batalla_video);
                    valorar_batalla_video.setTypeface(Fuentes.hardcore_poster);
                    valorar_batalla_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                boolean tiene_video = true;
                                VotacionActual.EmpezarVotacionBatalla(tiene_video, batalla_fms, priorizar_decimales.isChecked(), priorizar_video.isChecked(), activity);
                                ComprobarAnuncio_AbrirValoracion();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The video button is greyed out only when neither the battle nor its matchday
                    // has video and live battles are off; any one of the three keeps it enabled.
                    if (!batalla_fms.tieneVideo() && !batalla_fms.jornada.tieneVideo() && !DataAccess_ComprobarVersion.batallas_en_directo) {
                        Colores.InterfazBoton(valorar_batalla_video, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Button importar_datos = view.findViewById(R.id.importar_datos);
                importar_datos.setTypeface(Fuentes.hardcore_poster);
                importar_datos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The import screen reads its battle and artists from these static
                            // fields, so they must be set before startActivity. The host activity
                            // is then finished unless it is the main activity.
                            Importar_ResultadosBatalla_Activity.batalla_fms = batalla_fms;
                            Importar_ResultadosBatalla_Activity.artista1 = batalla_fms.ganador;
                            Importar_ResultadosBatalla_Activity.artista2 = batalla_fms.perdedor;
                            Toast.makeText(activity, "IMPORTAR DATOS", Toast.LENGTH_SHORT).show();
                            activity.startActivity(new Intent(activity, Importar_ResultadosBatalla_Activity.class));
                            valorarBatallaDialogFragment.dismiss();
                            Premium.MostrarIntersectial(activity);
                            if (activity != MainActivity.activity) activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Importing is disabled for tournament battles.
                if (batalla_fms.torneo_fms) {
                    Colores.InterfazBoton(importar_datos, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Always looks up the general user's own valuation, whichever user the list was
                // drawn for. The final variable is captured by the results and delete handlers
                // below.
                final ValoracionBatalla valoracionBatalla = Valoraciones.ConseguirValoracion(batalla_fms, new Usuario(UsuarioGeneral.idUsuario));


                final Button ver_resultados = view.findViewById(R.id.ver_resultados);
                ver_resultados.setTypeface(Fuentes.hardcore_poster);
                ver_resultados.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ResultadosBatallaFinalizada_Activity.valoracionBatalla = valoracionBatalla;
                            Toast.makeText(activity, "RESULTADOS", Toast.LENGTH_SHORT).show();
                            activity.startActivity(new Intent(activity, ResultadosBatallaFinalizada_Activity.class));
                            valorarBatallaDialogFragment.dismiss();
                            Premium.MostrarIntersectial(activity);
                            if (activity != MainActivity.activity) activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                final Button eliminar_datos = view.findViewById(R.id.eliminar_datos);
                eliminar_datos.setTypeface(Fuentes.hardcore_poster);
                eliminar_datos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            final ProgressDialog progress = new ProgressDialog(activity);
                                            progress.setMessage("Cargando");
                                            progress.setTitle("Enviando datos...");
                                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progress.show();
                                            progress.setCancelable(false);
                                            Thread thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The deletion runs off the UI thread, and its
                                                    // boolean picks the success or error branch posted
                                                    // back to the UI.
                                                    final boolean respuesta = Valoraciones.EliminarValoracion(valoracionBatalla);
                                                    progress.dismiss();
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (respuesta) {
                                                                // On success the local copy is removed too, the list
                                                                // is refreshed so the row loses its rating, and both
                                                                // buttons are greyed out since nothing is left to
                                                                // view or delete.
                                                                Valoraciones.BorrarValoracion(valoracionBatalla);
                                                                Toast.makeText(activity, "Valoracion eliminada correctamente!", Toast.LENGTH_SHORT).show();
                                                                try {
                                                                    adapter.notifyDataSetChanged();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                Colores.InterfazBoton(ver_resultados, false);
                                                                Colores.InterfazBoton(eliminar_datos, false);
                                                            } else {
                                                                Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            thread.start();
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            //No button clicked
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("¿Estas seguro de que deseas borrar los datos de esta batalla?").setPositiveButton("Si", dialogClickListener)
                                    .setNegativeButton("No", dialogClickListener).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // With no own valuation, an id of 0, viewing and deleting start disabled.
                if (valoracionBatalla.batalla_fms.idBatalla_FMS == 0) {
                    Colores.InterfazBoton(ver_resultados, false);
                    Colores.InterfazBoton(eliminar_datos, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                final Button resultados_comunidad = view.findViewById(R.id.resultados_comunidad);
                resultados_comunidad.setTypeface(Fuentes.hardcore_poster);

                // Starts disabled and is enabled only if the background lookup finds a community
                // valuation; a battle not yet started skips the lookup and just hides the spinner.
                Colores.InterfazBoton(resultados_comunidad, false);
                if (batalla_fms.sin_empezar) {
                    view.findViewById(R.id.loading).setVisibility(View.GONE);
                } else {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Fetched on a worker thread; the spinner is hidden and the button
                                // updated on the UI thread once the result arrives.
                                final ValoracionBatalla valoracionComunidad = Comunidad.Conseguir_ValoracionBatalla(batalla_fms, false);
                                //Comprobar si tiene valoración de la comunidad
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            view.findViewById(R.id.loading).setVisibility(View.GONE);
                                            if (valoracionComunidad.batalla_fms.idBatalla_FMS != 0) {
                                                // The community valuation's battle is replaced with
                                                // this dialog's battle object before the results
                                                // screen receives it.
                                                valoracionComunidad.batalla_fms = batalla_fms;
                                                Colores.InterfazBoton(resultados_comunidad, true);
                                                resultados_comunidad.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            ResultadosBatallaFinalizada_Activity.valoracionBatalla = valoracionComunidad;
                                                            startActivity(new Intent(activity, ResultadosBatallaFinalizada_Activity.class));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });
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
                    });
                    thread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Static and shared by every dialog instance: seguir keeps the ad wait loop running and
         * count tracks its ticks.
         */
        static boolean seguir = false;
        static int count = 0;
        /**
         * Premium users go straight to the valuation screen. Others get a spinner while a worker
         * thread checks the rewarded ad every 500 ms. If the ad loads, it is shown and onRewarded
         * later opens the valuation. If it has not loaded after 10 ticks, about 5 s, the valuation
         * opens without it.
         */
        public void ComprobarAnuncio_AbrirValoracion() {
            try {
                if (Premium.Comprado) {
                    VotacionActual.EmpezarAbrir_Valoracion(activity);
                } else {
                    count = 0;
                    final ProgressDialog progress = new ProgressDialog(activity);
                    progress.setMessage("Cargando");
                    progress.setTitle("Cargando batalla...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    progress.setCancelable(false);


                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                seguir = true;
                                while (seguir) {
                                    // Example: count reaches 10 after ten sleeps of 500 ms, about
                                    // 5 seconds, which ends the wait and opens the valuation
                                    // directly.
                                    Thread.sleep(500);
                                    count++;
                                    if (count == 10) {
                                        progress.dismiss();
                                        seguir = false;
                                        VotacionActual.EmpezarAbrir_Valoracion(activity);
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                System.out.println("ComprobarAnuncio_AbrirValoracion: " + count + "   mRewardedVideoAd:" + Premium.mRewardedVideoAd.isLoaded());
                                                // The check runs on the UI thread each tick. Showing
                                                // the ad clears seguir, so the worker loop stops
                                                // after its current sleep.
                                                if (Premium.mRewardedVideoAd.isLoaded()) {
                                                    Premium.mRewardedVideoAd.show();
                                                    Toast.makeText(activity, "Si eres Premium te evitas estos anuncios", Toast.LENGTH_LONG).show();
                                                    progress.dismiss();
                                                    seguir = false;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Calls bideoakHasieratu again with this listener once an ad closes, so a later
            // valuation has an ad to wait for.
            Premium.bideoakHasieratu(activity, this);
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            try {
                Toast.makeText(activity, "Ahora puedes valorar la batalla!", Toast.LENGTH_SHORT).show();
                // The valuation screen opens only here, on reward; closing the ad early without a
                // reward does not open it.
                VotacionActual.EmpezarAbrir_Valoracion(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    }

    /**
     * Dialog shown after a vote, with the rating's score and three actions: start a replica round,
     * or pick either artist as winner. Like the other dialog, it keeps its state in static fields
     * set by newInstance, and modo decides which screen the actions lead to.
     */
    public static class ReplicaDialogFragment extends DialogFragment {
        static Batalla_FMS batalla_fms = new Batalla_FMS();
        static ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
        public static Artista ganador = new Artista();
        static Activity activity;
        static int modo = 0;

        /**
         * The title comes from the rating's artists, while the buttons below use the battle's
         * official winner and loser. modo is read later by the replica button and
         * SeleccionarGanador: 1 and 2 lead to the results screen, and 3 hands the choice to the
         * import screen.
         */
        public static ReplicaDialogFragment newInstance(Batalla_FMS batalla, ValoracionBatalla valoracionBatalla, Activity activity, int modo) {
            ReplicaDialogFragment frag = new ReplicaDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", valoracionBatalla.ganador.nombre_artistico + " vs " + valoracionBatalla.perdedor.nombre_artistico);
            frag.setArguments(args);

            ReplicaDialogFragment.batalla_fms = batalla;
            ReplicaDialogFragment.valoracionBatalla = valoracionBatalla;
            ReplicaDialogFragment.activity = activity;
            ReplicaDialogFragment.modo = modo;
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_seleccionar_batalla_fms_replica, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            String title = getArguments().getString("title", "Batalla FMS");
            getDialog().setTitle(title);

            final Artista artista1 = batalla_fms.ganador;
            final Artista artista2 = batalla_fms.perdedor;

            try {
                ((TextView) view.findViewById(R.id.batalla_fms_escrito)).setTypeface(Fuentes.numeros);
                ((TextView) view.findViewById(R.id.ganador)).setTypeface(Fuentes.numeros);

            } catch (Exception e) {
                e.printStackTrace();
            }
            //Marcador puntuaciones batallas
            try {
                TextView puntos1 = view.findViewById(R.id.puntos1);
                puntos1.setTypeface(Fuentes.numeros);
                // Shows the rating's own winner and loser points as they are, with no formatting
                // or truncation.
                puntos1.setText("" + valoracionBatalla.puntosGanador);
                TextView puntos2 = view.findViewById(R.id.puntos2);
                puntos2.setTypeface(Fuentes.numeros);
                puntos2.setText("" + valoracionBatalla.puntosPerdedor);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((TextView) view.findViewById(R.id.nombre1)).setText(artista1.nombre_artistico);
                ((TextView) view.findViewById(R.id.nombre1)).setTypeface(Fuentes.michelangelo);
                CircleImageView fotoArtista1 = view.findViewById(R.id.fotoArtista1);
                Picasso.with(activity).load(artista1.foto()).into(fotoArtista1);

                ((TextView) view.findViewById(R.id.nombre2)).setText(artista2.nombre_artistico);
                ((TextView) view.findViewById(R.id.nombre2)).setTypeface(Fuentes.michelangelo);
                CircleImageView fotoArtista2 = view.findViewById(R.id.fotoArtista2);
                Picasso.with(activity).load(artista2.foto()).into(fotoArtista2);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Button boton_replica = view.findViewById(R.id.boton_replica);
                boton_replica.setTypeface(Fuentes.hardcore_poster);
                boolean mostrar_replica = true;
                // The replica button is enabled only when the battle has a replica and the rating
                // was not inserted directly. Live battles and battles not yet started enable it
                // regardless.
                if (!batalla_fms.replica || valoracionBatalla.insertadoDirectamente) mostrar_replica = false;
                //Si es una batalla en directo mostrar réplica igualmente
                if (DataAccess_ComprobarVersion.batallas_en_directo) mostrar_replica = true;
                if (batalla_fms.sin_empezar) mostrar_replica = true;
                Colores.InterfazBoton(boton_replica, mostrar_replica);
                boton_replica.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A new VotacionRonda for the replica is created before either mode
                            // rebuilds its interface, so the replica starts from an empty vote.
                            VotacionActual.replica = true;
                            VotacionActual.replica_votacion = new VotacionActual.VotacionRonda();
                            // Mode 1 restarts the judging activity and finishes the current one.
                            // Mode 2 re-enables both patterns and redraws the video judging
                            // interface in place, then dismisses this dialog. Other modes only set
                            // the replica flags.
                            if (modo == 1) {
                                activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
                                activity.finish();
                            } else if (modo == 2) {
                                VotacionActual_Interfaz.Patron1_Enables(true);
                                VotacionActual_Interfaz.Patron2_Enables(true);
                                VotacionActual_Interfaz.InicializarInterfaz(JuzgarBatallaVideo_Activity.rootView, activity);
                                VotacionActual_Interfaz.CargarInterfaz_Siguiente_ConVideo();
                                VotacionActual_Interfaz.CargarInterfazRonda();
                                replicaDialogFragment.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Button boton_art1 = view.findViewById(R.id.boton_art1);
                boton_art1.setTypeface(Fuentes.michelangelo);
                boton_art1.setText(artista1.nombre_artistico);
                boton_art1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The chosen artist is matched against the rating's winner and loser
                            // inside SeleccionarGanador, and the dialog closes through the static
                            // field.
                            SeleccionarGanador(artista1, activity);
                            replicaDialogFragment.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Button boton_art2 = view.findViewById(R.id.boton_art2);
                boton_art2.setTypeface(Fuentes.michelangelo);
                boton_art2.setText(artista2.nombre_artistico);
                boton_art2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SeleccionarGanador(artista2, activity);
                            replicaDialogFragment.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the chosen artist to 1 if it is the rating's winner, 2 if it is the rating's loser, or
     * 0 if neither id matches. Modes 1 and 2 build the result through GanadorBatalla and open the
     * results screen; mode 3 passes the number to the import screen; any other mode does nothing.
     */
    public static void SeleccionarGanador(Artista ganador, Activity activity) {
        int ganador_elegido = 0;
        if (ReplicaDialogFragment.valoracionBatalla.ganador.getIdArtista() == ganador.getIdArtista()) ganador_elegido = 1;
        if (ReplicaDialogFragment.valoracionBatalla.perdedor.getIdArtista() == ganador.getIdArtista()) ganador_elegido = 2;

        // Modes 1 and 2 take the same path. A 0 from a non-matching artist reaches GanadorBatalla
        // and is treated there like 2.
        switch (ReplicaDialogFragment.modo) {
            case 1: {
                GanadorBatalla(ganador_elegido);
                activity.startActivity(new Intent(activity, ResultadosValoracionBatalla_Activity.class));
                activity.finish();
                break;
            }
            case 2: {
                GanadorBatalla(ganador_elegido);
                activity.startActivity(new Intent(activity, ResultadosValoracionBatalla_Activity.class));
                activity.finish();
                break;
            }
            case 3: {
                Importar_ResultadosBatalla_Activity.ganador = ganador_elegido;
                Importar_ResultadosBatalla_Activity.EstablecerGanador();
            }
        }
    }

    /**
     * Builds the general user's valuation from the shared VotacionActual state, for whichever
     * battle is currently being voted. The result is left in
     * ResultadosValoracionBatalla_Activity's static field for that screen to read. Any value of
     * ganador other than 1 puts the second artist first as winner.
     */
    public static void GanadorBatalla(int ganador) {
        final ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
        valoracionBatalla.batalla_fms = VotacionActual.batalla_fms;
        valoracionBatalla.idUsuario = UsuarioGeneral.idUsuario;
        valoracionBatalla.insertadoDirectamente = false;
        valoracionBatalla.tematicas_insertadas = true;
        valoracionBatalla.sangre_insertadas = true;

        try {
            // For tournament battles, the round vote objects listed for round 2, 3 or 4 are
            // replaced with new VotacionRonda objects before any totals are read. Those sections
            // then come from fresh objects rather than earlier votes. Other round numbers and
            // non-tournament battles keep every section as voted.
            if (valoracionBatalla.batalla_fms.torneo_fms) {

                int ronda = valoracionBatalla.batalla_fms.ronda;

                if (valoracionBatalla.batalla_fms.ronda == 2) {
                    VotacionActual.tematica1 = new VotacionActual.VotacionRonda();
                    VotacionActual.tematica2 = new VotacionActual.VotacionRonda();
                    VotacionActual.random_mode = new VotacionActual.VotacionRonda();
                }
                if (valoracionBatalla.batalla_fms.ronda == 3) {
                    VotacionActual.easy = new VotacionActual.VotacionRonda();
                    VotacionActual.tematica1 = new VotacionActual.VotacionRonda();
                    VotacionActual.tematica2 = new VotacionActual.VotacionRonda();
                    VotacionActual.deluxe = new VotacionActual.VotacionRonda();
                }
                if (valoracionBatalla.batalla_fms.ronda == 4) {
                    VotacionActual.hard = new VotacionActual.VotacionRonda();
                    VotacionActual.random_mode = new VotacionActual.VotacionRonda();
                    VotacionActual.sangre1 = new VotacionActual.VotacionRonda();
                    VotacionActual.sangre2 = new VotacionActual.VotacionRonda();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With 1 the first artist of the vote is the winner. Otherwise the first artist's scores
        // fill the loser fields and the second artist's fill the winner fields.
        if (ganador == 1) {
            valoracionBatalla.tematica1_1 = VotacionActual.tematica1.puntos_mc1();
            valoracionBatalla.tematica1_2 = VotacionActual.tematica2.puntos_mc1();
            valoracionBatalla.sangre1_1 = VotacionActual.sangre1.puntos_mc1();
            valoracionBatalla.sangre1_2 = VotacionActual.sangre2.puntos_mc1();

            valoracionBatalla.tematica2_1 = VotacionActual.tematica1.puntos_mc2();
            valoracionBatalla.tematica2_2 = VotacionActual.tematica2.puntos_mc2();
            valoracionBatalla.sangre2_1 = VotacionActual.sangre1.puntos_mc2();
            valoracionBatalla.sangre2_2 = VotacionActual.sangre2.puntos_mc2();


            valoracionBatalla.ganador = VotacionActual.artista1_VotacionActual;
            valoracionBatalla.easyGanador = VotacionActual.easy_mc1();
            valoracionBatalla.hardGanador = VotacionActual.hard_mc1();
            // In the per-round fields, the first index is the side (1 winner, 2 loser) and the
            // second is the round. Example: winner scores 10 in the first theme round and 12 in
            // the second, so tematica1_1 is 10, tematica1_2 is 12 and tematicasGanador is 22.
            valoracionBatalla.tematicasGanador = valoracionBatalla.tematica1_1 + valoracionBatalla.tematica1_2;
            valoracionBatalla.personajesGanador = VotacionActual.random_mode_mc1();
            valoracionBatalla.sangreGanador = valoracionBatalla.sangre1_1 + valoracionBatalla.sangre1_2;
            valoracionBatalla.deluxeGanador = VotacionActual.deluxe_mc1();
            valoracionBatalla.puntosGanador = VotacionActual.puntos_total_MC1();

            valoracionBatalla.perdedor = VotacionActual.artista2_VotacionActual;
            valoracionBatalla.easyPerdedor = VotacionActual.easy_mc2();
            valoracionBatalla.hardPerdedor = VotacionActual.hard_mc2();
            valoracionBatalla.tematicasPerdedor = valoracionBatalla.tematica2_1 + valoracionBatalla.tematica2_2;
            valoracionBatalla.personajesPerdedor = VotacionActual.random_mode_mc2();
            valoracionBatalla.sangrePerdedor = valoracionBatalla.sangre2_1 + valoracionBatalla.sangre2_2;
            valoracionBatalla.deluxePerdedor = VotacionActual.deluxe_mc2();
            valoracionBatalla.puntosPerdedor = VotacionActual.puntos_total_MC2();
        } else {
            // Mirror of the branch above: the first artist's round scores go into the side 2
            // fields, so the sums keep meaning winner and loser after the swap.
            valoracionBatalla.tematica2_1 = VotacionActual.tematica1.puntos_mc1();
            valoracionBatalla.tematica2_2 = VotacionActual.tematica2.puntos_mc1();
            valoracionBatalla.sangre2_1 = VotacionActual.sangre1.puntos_mc1();
            valoracionBatalla.sangre2_2 = VotacionActual.sangre2.puntos_mc1();

            valoracionBatalla.tematica1_1 = VotacionActual.tematica1.puntos_mc2();
            valoracionBatalla.tematica1_2 = VotacionActual.tematica2.puntos_mc2();
            valoracionBatalla.sangre1_1 = VotacionActual.sangre1.puntos_mc2();
            valoracionBatalla.sangre1_2 = VotacionActual.sangre2.puntos_mc2();

            valoracionBatalla.perdedor = VotacionActual.artista1_VotacionActual;
            valoracionBatalla.easyPerdedor = VotacionActual.easy_mc1();
            valoracionBatalla.hardPerdedor = VotacionActual.hard_mc1();
            valoracionBatalla.tematicasPerdedor = valoracionBatalla.tematica2_1 + valoracionBatalla.tematica2_2;
            valoracionBatalla.personajesPerdedor = VotacionActual.random_mode_mc1();
            valoracionBatalla.sangrePerdedor = valoracionBatalla.sangre2_1 + valoracionBatalla.sangre2_2;
            valoracionBatalla.deluxePerdedor = VotacionActual.deluxe_mc1();
            valoracionBatalla.puntosPerdedor = VotacionActual.puntos_total_MC1();

            valoracionBatalla.ganador = VotacionActual.artista2_VotacionActual;
            valoracionBatalla.easyGanador = VotacionActual.easy_mc2();
            valoracionBatalla.hardGanador = VotacionActual.hard_mc2();
            valoracionBatalla.tematicasGanador = valoracionBatalla.tematica1_1 + valoracionBatalla.tematica1_2;
            valoracionBatalla.personajesGanador = VotacionActual.random_mode_mc2();
            valoracionBatalla.sangreGanador = valoracionBatalla.sangre1_1 + valoracionBatalla.sangre1_2;
            valoracionBatalla.deluxeGanador = VotacionActual.deluxe_mc2();
            valoracionBatalla.puntosGanador = VotacionActual.puntos_total_MC2();

        }
        // Only stored here; the caller starts ResultadosValoracionBatalla_Activity right after,
        // and that screen reads this field.
        ResultadosValoracionBatalla_Activity.valoracionBatalla = valoracionBatalla;
    }

}
