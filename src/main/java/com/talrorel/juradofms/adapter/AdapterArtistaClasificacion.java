/*
 * Builds a standings table for a list widget: a header row, one row per ArtistasVictorias in the
 * order given, then optional button rows for sharing and for sending a notification. getView tells
 * rows apart by puntosSecundarios equal to -1, -2 or -3, the values passed when the constructors
 * add the extra entries. State is shared through static fields: the sort order and single-judge
 * flag on Mis_ClasificacionesFMS_Activity, and the country, list and flags on
 * MostrarClasificacionCompartir_Activity. Position colours in the current season depend on the
 * clasificados counter, which getView updates as rows are drawn.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Pais;
import com.talrorel.juradofms.gui.clasificacion.Mis_ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.clasificacion.MostrarClasificacionCompartir_Activity;
import com.talrorel.juradofms.notificaciones.Notificaciones_Enviar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterArtistaClasificacion extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<ArtistasVictorias> artistas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds only the real standings without the extra rows; the share and notification buttons
     * pass this list on.
     */
    protected ArrayList<ArtistasVictorias> solo_artistas = new ArrayList<>();
    private boolean temporadaActual = false;
    private boolean mis_datos = false;
    private boolean leyenda_abrir_clasificacion = false;
    private boolean leyenda_abrir_notificacion = false;
    private boolean abierto_desde_clasificaciones = true;
    private FMS_Competicion fms_competicion = new FMS_Competicion();
    protected ArrayList<Artista> artistas_clasificados = new ArrayList<>();
    /**
     * Counts artists coloured as qualifying. The constructors reset it, and so does drawing the
     * leader's row, so each pass down the list counts from the leader.
     */
    private int clasificados = 0;

    /**
     * Unlike the second constructor, this one stores the competition for the notification button
     * and, when leyenda_abrir_clasificacion is true, adds both the share row and the notification
     * row after the artists.
     */
    public AdapterArtistaClasificacion(Activity activity, ArrayList<ArtistasVictorias> artistas, boolean temporadaActual, boolean mis_datos, boolean leyenda_abrir_clasificacion, FMS_Competicion fms_competicion, boolean abierto_desde_clasificaciones ) {
        this.activity = activity;
        solo_artistas.clear();
        this.artistas.clear();
        solo_artistas.addAll(artistas);
        this.artistas.addAll(artistas);
        // The header goes at index 0, so real artists sit at positions 1..n and the position is
        // shown directly as the rank.
        this.artistas.add(0, new ArtistasVictorias(-1));
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clasificados = 0;
        this.temporadaActual = temporadaActual;
        // The list of artists already qualified for the international event is fetched on every
        // construction; getView uses it to choose position colours.
        this.artistas_clasificados = FMS.ArtistasClasificadosFMSInternacional();
        this.mis_datos = mis_datos;
        this.abierto_desde_clasificaciones = abierto_desde_clasificaciones;
        this.leyenda_abrir_clasificacion = leyenda_abrir_clasificacion;
        if(leyenda_abrir_clasificacion) {
            this.artistas.add(new ArtistasVictorias(-2));
        }
        leyenda_abrir_notificacion = true;
        if(this.leyenda_abrir_clasificacion) {
            this.artistas.add(new ArtistasVictorias(-3));
        }
        this.fms_competicion = fms_competicion;
        // Here artistas is the constructor parameter, not the field, so get(0) is the first real
        // entry rather than the header. An empty list leaves a fresh Pais in the shared static.
        MostrarClasificacionCompartir_Activity.pais = new Pais();
        if(!artistas.isEmpty()) {
            MostrarClasificacionCompartir_Activity.pais = artistas.get(0).artista.nacionalidad;
        }
    }

    /**
     * This constructor adds no notification row and leaves fms_competicion at its default, so the
     * -3 branch of getView never runs for it.
     */
    public AdapterArtistaClasificacion(Activity activity, ArrayList<ArtistasVictorias> artistas, boolean temporadaActual, boolean mis_datos, boolean leyenda_abrir_clasificacion, boolean abierto_desde_clasificaciones) {
        this.activity = activity;
        solo_artistas.clear();
        this.artistas.clear();
        solo_artistas.addAll(artistas);
        this.artistas.addAll(artistas);
        this.artistas.add(0, new ArtistasVictorias(-1));
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clasificados = 0;
        this.temporadaActual = temporadaActual;
        this.artistas_clasificados = FMS.ArtistasClasificadosFMSInternacional();
        this.mis_datos = mis_datos;
        this.leyenda_abrir_clasificacion = leyenda_abrir_clasificacion;
        if(leyenda_abrir_clasificacion) {
            this.artistas.add(new ArtistasVictorias(-2));
        }
        this.leyenda_abrir_notificacion = false;
        this.abierto_desde_clasificaciones = abierto_desde_clasificaciones;
        MostrarClasificacionCompartir_Activity.pais = new Pais();
        if(!artistas.isEmpty()) {
            MostrarClasificacionCompartir_Activity.pais = artistas.get(0).artista.nacionalidad;
        }
    }

    @Override
    public int getCount() {
        return artistas.size();
    }

    @Override
    public Object getItem(int position) {
        return artistas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ArtistasVictorias artistasVictorias = artistas.get(position);

        View vi;

        // Header row: sets fonts and, when opened from the standings screen, makes the two column
        // titles switch the sort order.
        if(artistasVictorias.puntosSecundarios == -1.0) {

            vi = inflater.inflate(R.layout.item_artista_clasificacion_header, null);

            ((TextView)vi.findViewById(R.id.posicion)).setTypeface(Fuentes.nba_font);
            ((TextView)vi.findViewById(R.id.nombre)).setTypeface(Fuentes.nba_font);
            ((TextView)vi.findViewById(R.id.jor)).setTypeface(Fuentes.numeros);
            ((TextView)vi.findViewById(R.id.vic)).setTypeface(Fuentes.numeros);
            ((TextView)vi.findViewById(R.id.der)).setTypeface(Fuentes.numeros);
            ((TextView)vi.findViewById(R.id.rep)).setTypeface(Fuentes.numeros);
            final TextView total = vi.findViewById(R.id.total);
            final TextView puntos = vi.findViewById(R.id.puntos);
            total.setTypeface(Fuentes.hardcore_poster);
            puntos.setTypeface(Fuentes.numeros);

            if(abierto_desde_clasificaciones) {
                // Each title stores the sort choice in the static flag, then starts a new
                // standings screen and finishes this one, so the new screen reads the flag when it
                // builds the list.
                total.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mis_ClasificacionesFMS_Activity.ordenar_por_pts = true;
                        activity.startActivity(new Intent(activity, Mis_ClasificacionesFMS_Activity.class));
                        activity.finish();
                    }
                });

                puntos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mis_ClasificacionesFMS_Activity.ordenar_por_pts = false;
                        activity.startActivity(new Intent(activity, Mis_ClasificacionesFMS_Activity.class));
                        activity.finish();
                    }
                });

                if(abierto_desde_clasificaciones) {
                    // When ordenar_por_pts is false the two column titles take letras1 and
                    // letras3; otherwise they keep the colours from the layout.
                    if(!Mis_ClasificacionesFMS_Activity.ordenar_por_pts) {
                        total.setTextColor(Colores.letras1);
                        puntos.setTextColor(Colores.letras3);
                    }
                }
            }

        } else if(artistasVictorias.puntosSecundarios == -2.0) {

            vi = inflater.inflate(R.layout.item_artista_clasificacion_bottom, null);

            final Button compartir_clasificacion = vi.findViewById(R.id.compartir_clasificacion);
            compartir_clasificacion.setTypeface(Fuentes.numeros);
            compartir_clasificacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share screen reads these statics when it starts, so they must be set
                    // before startActivity. The list is handed over as the same object, not a
                    // copy.
                    MostrarClasificacionCompartir_Activity.artistas = solo_artistas;
                    MostrarClasificacionCompartir_Activity.temporadaActual = temporadaActual;
                    MostrarClasificacionCompartir_Activity.mis_datos = mis_datos;
                    activity.startActivity(new Intent(activity, MostrarClasificacionCompartir_Activity.class));
                }
            });

        } else if(artistasVictorias.puntosSecundarios == -3.0) {

            vi = inflater.inflate(R.layout.item_artista_clasificacion_bottom, null);

            final Button compartir_clasificacion = vi.findViewById(R.id.compartir_clasificacion);
            compartir_clasificacion.setTypeface(Fuentes.numeros);
            // Reuses the share row layout and relabels the button.
            compartir_clasificacion.setText("ENVIAR NOTIFICACION");
            compartir_clasificacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Notificaciones_Enviar.Enviar_Notificacion(Notificaciones_Enviar.ConseguirNotificacion_ClasificacionComunidad(solo_artistas, fms_competicion), activity);
                }
            });
        } else {

            // A real artist row. Each group of fields is bound in its own try, so a missing view
            // or null value skips only that group and the row is still returned.
            vi = inflater.inflate(R.layout.item_artista_clasificacion, null);

            try {
                TextView nombre = vi.findViewById(R.id.nombre);
                nombre.setText(artistasVictorias.artista.nombre_artistico);
                nombre.setTypeface(Fuentes.michelangelo);

                CircleImageView foto = vi.findViewById(R.id.foto);
                Picasso.with(activity).load(artistasVictorias.artista.foto()).into(foto);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {

                try {
                    final TextView posicion = vi.findViewById(R.id.posicion);
                    posicion.setText(position+"");
                    // Colours apply only when the list, including the header and button rows, has
                    // fewer than 20 entries. For example, 16 artists plus the header and two
                    // buttons make 19 and are coloured, while 18 artists make 21 and are not.
                    if(artistas.size()<20) {
                        if (position == 1) {
                            posicion.setTextColor(Color.parseColor("#497E1F"));
                            // Each pass down the list starts counting again at the leader, which
                            // counts toward the qualifying limit unless it is already in
                            // artistas_clasificados.
                            clasificados = 0;
                            if(!artistas_clasificados.contains(artistasVictorias.artista)) {
                                clasificados++;
                            }
                        } else if(temporadaActual) {
                            if(artistas_clasificados.contains(artistasVictorias.artista)) {
                                posicion.setTextColor(Color.parseColor("#E6D52C"));
                            } else if(clasificados<4) {
                                posicion.setTextColor(Color.parseColor("#5BE62C"));
                                clasificados++;
                            }
                        }
                        // These checks run after the season colouring, so positions 8, 9 and 10
                        // always end with their own colours even if they were just marked as
                        // qualifying.
                        if(position == 8) {
                            posicion.setTextColor(Color.parseColor("#FF9999"));
                        } else if(position == 9 || position == 10) {
                            posicion.setTextColor(Color.parseColor("#FF0000"));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    final TextView total = vi.findViewById(R.id.total);
                    total.setText(artistasVictorias.victorias+"");
                    final TextView puntos = vi.findViewById(R.id.puntos);
                    puntos.setText("");
                    float puntosSecundarios = artistasVictorias.puntosSecundarios;
                    // For the user's own data with more than one judge, the stored value is
                    // multiplied by 3. For example, 12.5 is shown as 37.5, or as 37 without
                    // decimals.
                    if(mis_datos && !Mis_ClasificacionesFMS_Activity.un_juez_boolean) {
                        puntosSecundarios = puntosSecundarios*3;
                    }
                    if(_Ajustes.decimales_en_clasificacion) {
                        puntos.setText(_Ajustes.SoloUnDecimal(puntosSecundarios));
                    } else {
                        // The int cast truncates toward zero, so 37.9 shows as 37.
                        puntos.setText((int)puntosSecundarios+"");
                    }
                    if(abierto_desde_clasificaciones) {
                        if(!Mis_ClasificacionesFMS_Activity.ordenar_por_pts) {
                            total.setTextColor(Colores.letras1);
                            puntos.setTextColor(Colores.letras3);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    ((TextView)vi.findViewById(R.id.jor)).setText((artistasVictorias.vic+artistasVictorias.der)+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    ((TextView)vi.findViewById(R.id.vic)).setText(artistasVictorias.vic+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    ((TextView)vi.findViewById(R.id.der)).setText(artistasVictorias.der+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    ((TextView)vi.findViewById(R.id.rep)).setText(artistasVictorias.rep+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    ((TextView)vi.findViewById(R.id.posicion)).setTypeface(Fuentes.hardcore_poster);
                    ((TextView)vi.findViewById(R.id.total)).setTypeface(Fuentes.hardcore_poster);
                    ((TextView)vi.findViewById(R.id.jor)).setTypeface(Fuentes.numeros);
                    ((TextView)vi.findViewById(R.id.vic)).setTypeface(Fuentes.numeros);
                    ((TextView)vi.findViewById(R.id.der)).setTypeface(Fuentes.numeros);
                    ((TextView)vi.findViewById(R.id.rep)).setTypeface(Fuentes.numeros);
                    ((TextView)vi.findViewById(R.id.puntos)).setTypeface(Fuentes.numeros);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return vi;

    }
}
