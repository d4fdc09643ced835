/*
 * Builds a comparison table for a list widget: a header row, then one row per artist. Each row
 * shows the artist's position, points and number of battles from the user's own data
 * (Datos_Usuario) beside the same three figures from an Edicion_FMS. The constructor keeps only
 * the Artista of each entry and inserts an Artista(-1) in front, which getView detects by its id
 * to draw the header. The figures are looked up again on every getView call rather than stored.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterArtistaClasificacionComparativa extends BaseAdapter {

    protected Activity activity;
    /**
     * Holds only the artists from the given entries; the victory and point fields of
     * ArtistasVictorias are dropped because getView recomputes figures per artist.
     */
    protected ArrayList<Artista> artistas = new ArrayList<>();
    private LayoutInflater inflater;
    private Edicion_FMS edicion_fms = new Edicion_FMS();

    public AdapterArtistaClasificacionComparativa(Activity activity, ArrayList<ArtistasVictorias> artistas, Edicion_FMS edicion_fms) {
        this.activity = activity;
        for(ArtistasVictorias artistasVictorias : artistas) {
            this.artistas.add(artistasVictorias.artista);
        }
        // The header goes at index 0, so real artists follow in the order given.
        this.artistas.add(0, new Artista(-1));
        this.edicion_fms = edicion_fms;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        final Artista artista = artistas.get(position);

        View vi;

        // An id of -1 marks the header entry added by the constructor.
        if(artista.getIdArtista() == -1) {

            vi = inflater.inflate(R.layout.item_artista_clasificacion_header_comparativa, null);

            ((TextView)vi.findViewById(R.id.nombre)).setTypeface(Fuentes.nba_font);
            ((TextView)vi.findViewById(R.id.mis_datos)).setTypeface(Fuentes.nba_font);
            ((TextView)vi.findViewById(R.id.datos_oficiales)).setTypeface(Fuentes.nba_font);

        } else {

            // A fresh row is inflated on every call; convertView is ignored.
            vi = inflater.inflate(R.layout.item_artista_clasificacion_comparativa, null);

            try {
                TextView nombre = vi.findViewById(R.id.nombre);
                nombre.setText(artista.nombre_artistico);
                nombre.setTypeface(Fuentes.michelangelo);

                CircleImageView foto = vi.findViewById(R.id.foto);
                Picasso.with(activity).load(artista.foto()).into(foto);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Each side is filled in its own try, so a failure in the user's figures still lets
            // the official figures and the fonts be set.
            try {

                try {

                    TextView posicion = vi.findViewById(R.id.posicion1);
                    TextView total = vi.findViewById(R.id.total1);
                    TextView jor = vi.findViewById(R.id.jor1);

                    // The left-hand side uses the user's own records for this edition.
                    int cual_pos = Datos_Usuario.PosicionArtistaClasificacion(artista, edicion_fms);
                    int cual_total = Datos_Usuario.PuntosArtistaClasificacion(artista, edicion_fms);
                    int cual_jor = Datos_Usuario.NumeroDeBatallas(artista, edicion_fms);

                    // Formatting example: position 3, 21 points and 5 battles show as "3º", "21p"
                    // and "J5".
                    posicion.setText(cual_pos+"º");
                    total.setText(cual_total+"p");
                    jor.setText("J"+cual_jor);

                    // Only positions 1, 8, 9 and 10 get a colour; all others keep the layout's
                    // default. There is no qualifying count here, unlike the standings adapter.
                    if(cual_pos == 1) {
                        posicion.setTextColor(Color.parseColor("#497E1F"));
                    }
                    else if(cual_pos == 8) {
                        posicion.setTextColor(Color.parseColor("#FF9999"));
                    } else if(cual_pos == 9 || cual_pos == 10) {
                        posicion.setTextColor(Color.parseColor("#FF0000"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {

                    TextView posicion = vi.findViewById(R.id.posicion2);
                    TextView total = vi.findViewById(R.id.total2);
                    TextView jor = vi.findViewById(R.id.jor2);

                    // The right-hand side uses the edition's own figures, with the same formatting
                    // and colour rules as the left.
                    int cual_pos = edicion_fms.posicionArtistaClasificacion(artista);
                    int cual_total = edicion_fms.puntosArtistaClasificacion(artista);
                    int cual_jor = edicion_fms.numeroDeBatallas(artista);

                    posicion.setText(cual_pos+"º");
                    total.setText(cual_total+"p");
                    jor.setText("J"+cual_jor);

                    if(cual_pos == 1) {
                        posicion.setTextColor(Color.parseColor("#497E1F"));
                    }
                    else if(cual_pos == 8) {
                        posicion.setTextColor(Color.parseColor("#FF9999"));
                    } else if(cual_pos == 9 || cual_pos == 10) {
                        posicion.setTextColor(Color.parseColor("#FF0000"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Fonts are set in a separate try so they still apply when filling either side has
                // failed.
                try {
                    ((TextView)vi.findViewById(R.id.posicion1)).setTypeface(Fuentes.numeros);
                    ((TextView)vi.findViewById(R.id.posicion2)).setTypeface(Fuentes.numeros);

                    ((TextView)vi.findViewById(R.id.total1)).setTypeface(Fuentes.hardcore_poster);
                    ((TextView)vi.findViewById(R.id.total2)).setTypeface(Fuentes.hardcore_poster);

                    ((TextView)vi.findViewById(R.id.jor1)).setTypeface(Fuentes.nba_font);
                    ((TextView)vi.findViewById(R.id.jor2)).setTypeface(Fuentes.nba_font);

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
