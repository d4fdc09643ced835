/*
 * Shows a dialog that lets the user pick which video to rate: the matchday's default link plus up
 * to five alternative links from the static enlaceAlternativos list. Each option's button hands
 * that link's video id to JuzgarBatallaVideo_Activity, opens the rating screen and dismisses the
 * dialog stored in the static SeleccionaEnlace_DialogFragment field. That field therefore has to
 * hold the shown dialog before any button is pressed. The matchday reaches the fragment from
 * newInstance through a static field. ComprobarDirecto separately tells whether a date falls
 * within two days of the live focus date.
 */
package com.talrorel.juradofms.bussinessLogic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatallaVideo_Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Batallas_Live {
    public static class SeleccionaEnlace_DialogFragment extends DialogFragment {
        /**
         * Static, so every instance shows the matchday and activity passed to the most recent
         * newInstance call.
         */
        static Activity activity;
        static Jornada jornada = new Jornada();

        /**
         * Empty constructor for the fragment framework, which recreates fragments without
         * arguments.
         */
        public SeleccionaEnlace_DialogFragment() {

        }

        public static SeleccionaEnlace_DialogFragment newInstance(Jornada j, Activity act) {
            SeleccionaEnlace_DialogFragment frag = new SeleccionaEnlace_DialogFragment();
            Bundle args = new Bundle();
            // Only the title travels in the arguments Bundle. The matchday and activity go into
            // static fields and are not saved with the fragment's state.
            args.putString("title", "SELECCIONAR URL VIDEO");
            frag.setArguments(args);
            jornada = j;
            activity = act;
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_seleccionar_url_video, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Falls back to "Batalla FMS" when no title argument is present.
            String title = getArguments().getString("title", "Batalla FMS");
            getDialog().setTitle(title);

            // Each block has its own try, so a missing view or a null field in one part still
            // leaves the rest of the dialog filled in.
            try {
                TextView textView = view.findViewById(R.id.seleccionar_batalla_escrito);
                textView.setTypeface(Fuentes.hardcore_poster);
            }catch (Exception e){e.printStackTrace();}

            try {
                TextView explicacion = view.findViewById(R.id.explicacion_predeterminado);
                // For a country named "Chile" and jornada 3 this reads "FMS CHILE Jornada 3",
                // followed by the default-link note on a new line.
                String textoExplicacion = "FMS " + jornada.ubicacion.pais.nombre.toUpperCase() + " Jornada " + jornada.jornada + "\n*Enlace predeterminado*";
                Button boton = view.findViewById(R.id.button_predeterminado);
                String parteLink = jornada.parteImportanteLink();
                CargarInterfaz(explicacion, boton, textoExplicacion, parteLink);
            }catch (Exception e){e.printStackTrace();}


            try {
                View link_0 = view.findViewById(R.id.link_0);
                View link_1 = view.findViewById(R.id.link_1);
                View link_2 = view.findViewById(R.id.link_2);
                View link_3 = view.findViewById(R.id.link_3);
                View link_4 = view.findViewById(R.id.link_4);

                // All five rows start hidden, and a row is shown only when the list has an entry
                // for it. An empty list leaves just the default link, and entries past the fifth
                // are never displayed.
                link_0.setVisibility(View.GONE);
                link_1.setVisibility(View.GONE);
                link_2.setVisibility(View.GONE);
                link_3.setVisibility(View.GONE);
                link_4.setVisibility(View.GONE);
                if(enlaceAlternativos.size() > 0) {
                    link_0.setVisibility(View.VISIBLE);
                    TextView explicacion = view.findViewById(R.id.explicacion_0);
                    Button boton = view.findViewById(R.id.button_0);
                    String parteLink = enlaceAlternativos.get(0).parteImportanteLink();
                    CargarInterfaz(explicacion, boton, enlaceAlternativos.get(0).explicacion, parteLink);
                }
                if(enlaceAlternativos.size() > 1){
                    link_1.setVisibility(View.VISIBLE);
                    TextView explicacion = view.findViewById(R.id.explicacion_1);
                    Button boton = view.findViewById(R.id.button_1);
                    String parteLink = enlaceAlternativos.get(1).parteImportanteLink();
                    CargarInterfaz(explicacion, boton, enlaceAlternativos.get(1).explicacion, parteLink);
                }
                if(enlaceAlternativos.size() > 2) {
                    link_2.setVisibility(View.VISIBLE);
                    TextView explicacion = view.findViewById(R.id.explicacion_2);
                    Button boton = view.findViewById(R.id.button_2);
                    String parteLink = enlaceAlternativos.get(2).parteImportanteLink();
                    CargarInterfaz(explicacion, boton, enlaceAlternativos.get(2).explicacion, parteLink);
                }
                if(enlaceAlternativos.size() > 3) {
                    link_3.setVisibility(View.VISIBLE);
                    TextView explicacion = view.findViewById(R.id.explicacion_3);
                    Button boton = view.findViewById(R.id.button_3);
                    String parteLink = enlaceAlternativos.get(3).parteImportanteLink();
                    CargarInterfaz(explicacion, boton, enlaceAlternativos.get(3).explicacion, parteLink);
                }
                if(enlaceAlternativos.size() > 4) {
                    link_4.setVisibility(View.VISIBLE);
                    TextView explicacion = view.findViewById(R.id.explicacion_4);
                    Button boton = view.findViewById(R.id.button_4);
                    String parteLink = enlaceAlternativos.get(4).parteImportanteLink();
                    CargarInterfaz(explicacion, boton, enlaceAlternativos.get(4).explicacion, parteLink);
                }


            }catch (Exception e){e.printStackTrace();}
        }


    }
    public static SeleccionaEnlace_DialogFragment SeleccionaEnlace_DialogFragment;
    /**
     * Public static list filled outside this class. Its order decides which row each entry lands
     * in.
     */
    public static ArrayList<EnlaceAlternativo> enlaceAlternativos = new ArrayList<>();
    public static class EnlaceAlternativo{
        public String explicacion = "";
        public String link = "";

        // Video id: the part after "=" or the rest of a youtu.be short link
        public String parteImportanteLink(){
            if (link.contains("=")) {
                // Takes the value after the first "=", up to the next parameter. For example,
                // "watch?v=abc&t=30" gives "abc".
                return link.split("=", 2)[1].split("&")[0];
            } else {
                // A link without "=" that lacks the youtu.be prefix comes back whole.
                return link.replace("https://youtu.be/", "");
            }
        }
    }

    /**
     * Returns true only when live battles are switched on and the date lies strictly between two
     * days before and two days after fecha_focus. For example, with fecha_focus at noon, a date 47
     * hours later counts as live and one exactly 48 hours later does not.
     */
    public static boolean ComprobarDirecto(Date fecha_a_comprobar){
        try {
            if(DataAccess_ComprobarVersion.batallas_en_directo) {
                Calendar fechaAyer = Calendar.getInstance();
                fechaAyer.setTime(DataAccess_ComprobarVersion.fecha_focus);
                Calendar fechaMañana = Calendar.getInstance();
                fechaMañana.setTime(DataAccess_ComprobarVersion.fecha_focus);

                fechaAyer.add(Calendar.DATE, -2);
                fechaMañana.add(Calendar.DATE, 2);
                // Both bounds are exclusive. A null fecha_a_comprobar or fecha_focus ends in the
                // catch and gives false.
                if(fechaAyer.getTime().before(fecha_a_comprobar) && fechaMañana.getTime().after(fecha_a_comprobar)){
                    System.out.println("ComprobarDirecto: true");
                    return true;
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Fills one option row. link is the video id from parteImportanteLink, not the full URL.
     */
    private static void CargarInterfaz(TextView textView, Button button, String explicacion, String link){
        try {
            textView.setText(explicacion);
            textView.setTypeface(Fuentes.coffee);
            button.setTypeface(Fuentes.numeros);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored in the activity's static field before
                    // AbrirValoracionBatalla is called. The surrounding try covers only setting up
                    // the listener, not clicks, so an exception here, such as an empty
                    // SeleccionaEnlace_DialogFragment field, is not caught.
                    JuzgarBatallaVideo_Activity.link_a_cargar = link;
                    JuzgarBatallaVideo_Activity.AbrirValoracionBatalla();
                    SeleccionaEnlace_DialogFragment.dismiss();

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
}
