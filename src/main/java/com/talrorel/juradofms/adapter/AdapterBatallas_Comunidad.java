/*
 * Builds each row of a battle list from the jury's result and sets the community's verdict for the
 * same battle beside it. getView reads one jury battle by position and looks up the community
 * entry with the same battle id in a second list. It then fills the scores, the competition
 * background, the round, venue and season, the photos and the fonts. Each of these sections sits
 * in its own try block, so an exception in one leaves only that part of the row unfilled. Row
 * count and items come only from the jury list.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterBatallas_Comunidad extends BaseAdapter {

    protected Activity activity;

    /**
     * Drives the rows: getCount, getItem and getView all index this list by position.
     */
    protected ArrayList<Batalla_FMS> batallasJurados = new ArrayList<>();
    /**
     * Searched by battle id inside getView. Its order doesn't matter, and only the first entry
     * with a matching id is used.
     */
    protected ArrayList<Batalla_FMS> batallasComunidad = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * When false, the season view is set to GONE instead of filled.
     */
    private boolean mostrar_temporada = false;

    //--------------------------------------------------------------------------------------------
    public AdapterBatallas_Comunidad(Activity activity, ArrayList<Batalla_FMS> batallas, ArrayList<Batalla_FMS> batallasComunidad, boolean mostrar_temporada) {
        this.activity = activity;
        // The elements are copied into the adapter's own lists. Adding to or removing from the
        // caller's lists later does not change the rows until a new adapter is built.
        this.batallasJurados.addAll(batallas);
        this.batallasComunidad.addAll(batallasComunidad);
        inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mostrar_temporada = mostrar_temporada;
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        // Community battles with no jury counterpart never get a row.
        return batallasJurados.size();
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public Object getItem(int posicion) {
        return batallasJurados.get(posicion);
    }


    //--------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the jury list keeps its
        // order.
        return position;
    }


    //--------------------------------------------------------------------------------------------
    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {

        Batalla_FMS b = batallasJurados.get(posicion);

        // A new row is inflated on every call and the recycled convertView is ignored, so nothing
        // from a previously shown battle can remain in the views.
        convertView=inflater.inflate(R.layout.item_batalla_fms, null);


        TextView nombre_mc1 = convertView.findViewById(R.id.cantante1_nombre);
        TextView nombre_mc2 = convertView.findViewById(R.id.cantante2_nombre);

        TextView ronda = convertView.findViewById(R.id.ronda);
        TextView competicion = convertView.findViewById(R.id.competicion);
        TextView temporada = convertView.findViewById(R.id.temporada);

        CircleImageView avatar1 = convertView.findViewById(R.id.cantante1_foto);
        CircleImageView avatar2 = convertView.findViewById(R.id.cantante2_foto);
        ImageView foto_competicion = convertView.findViewById(R.id.foto_competicion);

        // The jury winner always fills the left slot (1) and the loser the right slot (2). The
        // community block below keeps this same left/right order.
        Artista mc1 = b.ganador;
        Artista mc2 = b.perdedor;

        TextView puntos_batalla_mc1 = convertView.findViewById(R.id.puntosBatalla1);
        TextView puntos_batalla_mc2 = convertView.findViewById(R.id.puntosBatalla2);

        TextView puntos_mc1 = convertView.findViewById(R.id.puntos1);
        TextView puntos_mc2 = convertView.findViewById(R.id.puntos2);

        ImageView resultados = convertView.findViewById(R.id.boton_ver_resultados);

        // The community layout is shown before it is known whether any community entry exists.
        convertView.findViewById(R.id.tu_resultado_layout).setVisibility(View.VISIBLE);


        try{
            resultados.setVisibility(View.INVISIBLE);

            // Saca los puntos de los MC
            String puntos_batalla1; String puntos_batalla2;


            // These are the small round-count figures. Normally the left shows 3 and the right 0;
            // a replica gives 2 and 1. Note that the left side displays puntos_perdidos and the
            // right side displays puntos_ganador.
            int puntos_ganador = 0; int puntos_perdidos = 3;

            if(b.replica){
                puntos_ganador = 1; puntos_perdidos = 2;
            }

            if(_Ajustes.decimales_en_mostrar_lista_batallas) {
                puntos_batalla1 = _Ajustes.SoloUnDecimal(b.puntos_ganador);
                puntos_batalla2 = _Ajustes.SoloUnDecimal(b.puntos_perdidos);
            }
            else{
                // The cast truncates the score, so 7.9 is shown as "7" when decimals are off.
                puntos_batalla1 = (int) b.puntos_ganador+"";
                puntos_batalla2 = (int) b.puntos_perdidos+"";
            }

            puntos_batalla_mc1.setText(puntos_batalla1);
            puntos_mc1.setText("  "+puntos_perdidos+"  ");
            puntos_batalla_mc2.setText(puntos_batalla2);
            puntos_mc2.setText("  " +puntos_ganador+"  ");

            // letras3 marks the winner's figure and letras4 the loser's. The community block
            // reuses these colours to show who it favoured.
            puntos_mc1.setTextColor(Colores.letras3);
            puntos_mc2.setTextColor(Colores.letras4);
        }
        catch(Exception e){
            e.printStackTrace();
        }


        // Colores de la competicion que se valoro
        try{
            // If any link in this chain is null, the exception is caught and the layout's default
            // background stays.
            int id_competicion = b.jornada.edicion_fms.fms_competicion.idFMS_Competicion;
            LinearLayout view = convertView.findViewById(R.id.batalla_fms_container1);

            // Only ids 0 to 5 have a specific background. Any other id keeps the default.
            if(id_competicion==0)
                view.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_inter);
            if(id_competicion==1)
                view.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_esp);
            if(id_competicion==2)
                view.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_arg);
            if(id_competicion==3)
                view.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_chi);
            if(id_competicion==4)
                view.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_mex);
            if(id_competicion==5)
                view.setBackgroundResource(R.drawable.zzz_batalla_fms_container1_peru);

        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Resultado de la comunidad para esta batalla
        try {

            // This fresh instance is the fallback when no community entry matches. The id check
            // further down decides whether anything is shown.
            Batalla_FMS comunidad_batalla = new Batalla_FMS();

            // Buscar la batalla
            for (Batalla_FMS bb: batallasComunidad) {
                if(bb.idBatalla_FMS == b.idBatalla_FMS){
                    comunidad_batalla = bb;
                    break;
                }
            }

            TextView tu_resultado = convertView.findViewById(R.id.tu_resultado);
            tu_resultado.setTypeface(Fuentes.nba_font);
            tu_resultado.setText("Comunidad");


            // An id of 0 is taken to mean "no community result", and the community score views are
            // left as inflated.
            if(comunidad_batalla.idBatalla_FMS !=0) {

                convertView.findViewById(R.id.tu_resultado_layout).setVisibility(View.VISIBLE);

                int puntos_ganador_comunidad = 3;
                int puntos_perdedor_comunidad = 0;

                int pequeno1_valor;
                int pequeno2_valor;

                int puntos1 = Colores.letras3;
                int puntos2 = Colores.letras4;

                float puntos_batalla1 = 0;
                float puntos_batalla2 = 0;

                // Saber si la comunidad dio el mismo ganador que los jurados
                if(b.ganador.getIdArtista() == comunidad_batalla.ganador.getIdArtista()){

                    puntos_batalla1 = comunidad_batalla.puntos_ganador;
                    puntos_batalla2 = comunidad_batalla.puntos_perdidos;

                    if(comunidad_batalla.replica){
                        puntos_ganador_comunidad = 2;
                        puntos_perdedor_comunidad = 1;
                    }

                    pequeno1_valor = puntos_ganador_comunidad;
                    pequeno2_valor = puntos_perdedor_comunidad;
                }
                else{
                    // The community picked the jury's loser, so its scores are mirrored onto the
                    // jury layout. Example: for a community replica won by the right-hand MC, the
                    // left shows 1 in letras4 and the right shows 2 in letras3.
                    puntos_batalla2 = comunidad_batalla.puntos_ganador;
                    puntos_batalla1 = comunidad_batalla.puntos_perdidos;

                    if(comunidad_batalla.replica){
                        puntos_ganador_comunidad = 2;
                        puntos_perdedor_comunidad = 1;
                    }

                    pequeno1_valor = puntos_perdedor_comunidad;
                    pequeno2_valor = puntos_ganador_comunidad;

                    // The colours are swapped so that letras3 still marks whichever side the
                    // community made the winner.
                    puntos2 = Colores.letras3;
                    puntos1 = Colores.letras4;
                }

                // Puntos grandes de batalla
                String puntos1_string = ""; String puntos2_string = "";
                if(_Ajustes.decimales_en_mostrar_lista_batallas) {
                    puntos1_string = _Ajustes.SoloUnDecimal(puntos_batalla1);
                    puntos2_string = _Ajustes.SoloUnDecimal(puntos_batalla2);
                }
                else{
                    // Same truncation as the jury scores when decimals are turned off.
                    puntos1_string = ""+(int) puntos_batalla1;
                    puntos2_string = ""+(int) puntos_batalla2;
                }

                final TextView resultado_grande1 = convertView.findViewById(R.id.puntosBatalla1_propio);
                final TextView resultado_grande2 = convertView.findViewById(R.id.puntosBatalla2_propio);

                final TextView resultado_pequeno1 = convertView.findViewById(R.id.puntos1_propio);
                final TextView resultado_pequeno2 = convertView.findViewById(R.id.puntos2_propio);

                resultado_pequeno1.setText(pequeno1_valor+"");
                resultado_pequeno1.setTextColor(puntos1);
                resultado_pequeno2.setText(pequeno2_valor+"");
                resultado_pequeno2.setTextColor(puntos2);

                // Cambiar los resultados
                resultado_grande1.setText(puntos1_string);
                resultado_grande2.setText(puntos2_string);

                resultado_pequeno1.setTypeface(Fuentes.numeros);
                resultado_pequeno2.setTypeface(Fuentes.numeros);
                resultado_grande1.setTypeface(Fuentes.hardcore_poster);
                resultado_grande2.setTypeface(Fuentes.hardcore_poster);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }



        // Cambiar la ronda
        try{
            // Tournament battles show their round name. Other battles show the abbreviated
            // matchday name instead.
            if(b.torneo_fms)
                ronda.setText(b.rondaBatalla());
            else{
                ronda.setText(b.jornada.NombreAbreviatura());
                competicion.setText(b.jornada.ubicacion.lugar);
            }

            // The competition text ends up as the venue name in both branches.
            competicion.setText(b.jornada.ubicacion.lugar);
            if(mostrar_temporada) {
                // The year comes from the matchday; it is shown only when the adapter was built
                // with mostrar_temporada.
                temporada.setText(b.jornada.conseguirAño() + "");
                temporada.setTypeface(Fuentes.numeros);
            }
            else temporada.setVisibility(View.GONE);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Cargar la foto de la batalla
        try{
            // Picasso loads the competition image into the view on its own schedule, so the row is
            // returned before the image has appeared.
            Picasso.with(activity).load(b.jornada.edicion_fms.fms_competicion.fotoCompeticionConcreta()).into(foto_competicion);
        }
        catch(Exception e){
            e.printStackTrace();
        }


        // Cambiar los datos de MCs
        try {
            // mc1 is the jury winner taken earlier, so the left name and photo match the left
            // scores.
            nombre_mc1.setText(mc1.nombre_artistico);
            Picasso.with(activity).load(mc1.foto()).into(avatar1);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        try {
            nombre_mc2.setText(mc2.nombre_artistico);
            Picasso.with(activity).load(mc2.foto()).into(avatar2);
        }
        catch(Exception e){
            e.printStackTrace();
        }


        // Cambiar los fonts
        try {
            // Fonts are set on every call because each call works on freshly inflated views.
            nombre_mc1.setTypeface(Fuentes.michelangelo);
            nombre_mc2.setTypeface(Fuentes.michelangelo);

            puntos_mc1.setTypeface(Fuentes.numeros);
            puntos_mc2.setTypeface(Fuentes.numeros);

            puntos_batalla_mc1.setTypeface(Fuentes.hardcore_poster);
            puntos_batalla_mc2.setTypeface(Fuentes.hardcore_poster);
            ronda.setTypeface(Fuentes.hardcore_poster);
            competicion.setTypeface(Fuentes.nba_font);

            TextView tu_resultado = convertView.findViewById(R.id.tu_resultado);
            tu_resultado.setTypeface(Fuentes.nba_font);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Always returns the newly inflated row, even if every section failed.
        return convertView;
    }
}
