/*
 * Runs the on-screen scoring panel for judging a two-artist battle round by round. It binds the
 * panel's views into static fields, records each tap into the round record returned by
 * VotacionActual.ConseguirRonda, and repaints the panel from that record. InicializarInterfaz must
 * run first: it binds every view, sets the mode label and max_patrones from ronda_actual, and
 * rebuilds the patron1/patron2 counters from the stored pattern lists. Then one
 * CargarInterfaz_Siguiente method wires back and next, and CargarInterfazRonda replays the stored
 * round into the buttons. Every scoring method ends in Actualizar_MostrarOcultar_Puntos, which
 * redraws the scores and, for FMS battles, writes the vote state. Next either moves on a round,
 * opens a replica dialog (at round 8 with totals within 5 points, or at round 9), or ends on the
 * results screen.
 */
package com.talrorel.juradofms.bussinessLogic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatallaVideo_Activity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatalla_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosValoracionBatalla_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import static com.talrorel.juradofms.bussinessLogic.VotacionActual.*;

/**
 * Every field and method is static, so there is only one panel at a time. Whatever root view
 * InicializarInterfaz bound last is what every later call reads and paints, and a rebind simply
 * overwrites the fields.
 */
public class VotacionActual_Interfaz {

    /**
     * Round navigation buttons. InicializarInterfaz only binds and marks them. Their click
     * listeners come from CargarInterfaz_Siguiente_SinVideo or _ConVideo, so those must run after
     * it; on a first pass the fields are otherwise still null and the wiring throws into its
     * catch.
     */
    public static Button siguiente;
    public static Button atras;

    /**
     * Running-score labels for each side. Actualizar_MostrarOcultar_Puntos writes either a number
     * or "-" into them.
     */
    public static TextView texto_puntos_1;
    public static TextView texto_puntos_2;

    public static ImageView boton_ver_puntos_1;
    public static ImageView boton_ver_puntos_2;
    /**
     * Whether each side's score is shown. InicializarInterfaz never resets these, so a choice made
     * with the eye buttons carries over every later rebind of the panel, including each new round
     * in the video path.
     */
    public static boolean mostrar_ver_puntos_1 = false;
    public static boolean mostrar_ver_puntos_2 = false;

    /**
     * Labels of the form "Patron n de max", or just "Patron n" in rounds -1 and 8.
     */
    public static TextView patrones1;
    public static TextView patrones2;
    /**
     * Side 1's pattern score buttons. The digit before the last underscore is the whole part and
     * the digit after it the tenths, so patron1_valor_2_0 sends 2 to Patron1 and patron1_valor_2_5
     * sends 2.5f.
     */
    public static Button patron1_valor_0_0;
    public static Button patron1_valor_1_0;
    public static Button patron1_valor_2_0;
    public static Button patron1_valor_3_0;
    public static Button patron1_valor_4_0;

    /**
     * Half-point buttons. They are bound and given listeners only when
     * _Ajustes.usar_decimales_votacion is set, and every other use of them checks the same
     * setting.
     */
    public static Button patron1_valor_0_5;
    public static Button patron1_valor_1_5;
    public static Button patron1_valor_2_5;
    public static Button patron1_valor_3_5;

    /**
     * Undo arrow for side 1, bound to the view with id patron1_valor_5. Clicking it calls Atras1.
     */
    public static ImageView patron1_atras;
    public static Button patron2_valor_0_0;
    public static Button patron2_valor_1_0;
    public static Button patron2_valor_2_0;
    public static Button patron2_valor_3_0;
    public static Button patron2_valor_4_0;

    public static Button patron2_valor_0_5;
    public static Button patron2_valor_1_5;
    public static Button patron2_valor_2_5;
    public static Button patron2_valor_3_5;

    public static ImageView patron2_atras;

    /**
     * Three buttons per category and side, carrying the values 0, 1 and 2. The button matching the
     * round's stored value is marked false and the other two are marked true.
     */
    public static Button escena1_0;
    public static Button escena1_1;
    public static Button escena1_2;
    public static Button flow1_0;
    public static Button flow1_1;
    public static Button flow1_2;
    public static Button skills1_0;
    public static Button skills1_1;
    public static Button skills1_2;

    public static Button escena2_0;
    public static Button escena2_1;
    public static Button escena2_2;
    public static Button flow2_0;
    public static Button flow2_1;
    public static Button flow2_2;
    public static Button skills2_0;
    public static Button skills2_1;
    public static Button skills2_2;

    /**
     * Minus and plus buttons and the count label for each side's extra points. The row's label
     * text and the visibility of layout_extra both depend on the round.
     */
    public static Button extra1_resta;
    public static Button extra1_suma;
    public static TextView extra1;
    public static Button extra2_resta;
    public static Button extra2_suma;
    public static TextView extra2;

    /**
     * Set by InicializarInterfaz and passed to VotacionActual.EscribirInformacion_UltimaVotacion on
     * every score refresh. The navigation methods use their own activity locals instead.
     */
    private static Activity activity;

    /**
     * Binds every view under rootView, attaches the scoring listeners, and sets the mode label and
     * max_patrones for ronda_actual. Each block has its own try/catch, so a missing view only
     * skips the rest of that block. Later blocks depend on earlier ones: the extra buttons are
     * bound in the first block but get their listeners in the scores block, and the pattern labels
     * read the max_patrones set by the mode block. Calling this again on the same rootView
     * replaces each listener, because setOnClickListener keeps only one per view.
     */
    public static void InicializarInterfaz(View rootView, final Activity activity) {
        try {
            VotacionActual_Interfaz.activity = activity;

            ///Inicializar cabecera y puntos extra
            try {
                ///Cabecera
                patron1_atras = rootView.findViewById(R.id.patron1_valor_5);
                // The undo arrows start hidden. Escribir_PatronesMC1/MC2 show them again once that
                // side has at least one pattern scored.
                patron1_atras.setVisibility(View.INVISIBLE);
                patron2_atras = rootView.findViewById(R.id.patron2_valor_5);
                patron2_atras.setVisibility(View.INVISIBLE);

                ///Puntos extra
                extra1_resta = rootView.findViewById(R.id.extra1_resta);
                // Bound here but given listeners only at the end of the scores block below. If
                // this block throws first, those listener calls hit null fields and the extra
                // listeners are not attached.
                extra1_suma = rootView.findViewById(R.id.extra1_suma);
                extra2_resta = rootView.findViewById(R.id.extra2_resta);
                extra2_suma = rootView.findViewById(R.id.extra2_suma);
                extra1 = rootView.findViewById(R.id.extra1);
                extra1.setTypeface(Fuentes.numeros);
                extra2 = rootView.findViewById(R.id.extra2);
                extra2.setTypeface(Fuentes.numeros);
            } catch (Exception e) {
                e.printStackTrace();
            }


            ///Inincializar puntos de patrones
            try {
                // Rebuilds the shared counters from the stored lists, so each counter is the
                // 1-based number of the next pattern. With three scores already stored for side 1,
                // patron1 becomes 4. This is what lets a reopened round resume where it stopped.
                VotacionActual.VotacionRonda ronda = ConseguirRonda();
                patron1  = ronda.puntos_mc1.size()+1;
                patron2  = ronda.puntos_mc2.size()+1;

                patron1_valor_0_0 = rootView.findViewById(R.id.patron1_valor_0_0);
                patron1_valor_1_0 = rootView.findViewById(R.id.patron1_valor_1_0);
                patron1_valor_2_0 = rootView.findViewById(R.id.patron1_valor_2_0);
                patron1_valor_3_0 = rootView.findViewById(R.id.patron1_valor_3_0);
                patron1_valor_4_0 = rootView.findViewById(R.id.patron1_valor_4_0);
                // Half-point buttons are looked up only with decimals enabled. Otherwise these
                // fields keep whatever they held before (null on a first run), and every later use
                // of them sits behind the same check.
                if (_Ajustes.usar_decimales_votacion) {
                    patron1_valor_0_5 = rootView.findViewById(R.id.patron1_valor_0_5);
                    patron1_valor_1_5 = rootView.findViewById(R.id.patron1_valor_1_5);
                    patron1_valor_2_5 = rootView.findViewById(R.id.patron1_valor_2_5);
                    patron1_valor_3_5 = rootView.findViewById(R.id.patron1_valor_3_5);
                    // Half-point taps reach Patron1 as 0.5f, 1.5f, 2.5f or 3.5f. There is no 4.5
                    // button, so 4 is the highest score a tap can add.
                    patron1_valor_0_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron1(0.5f);
                        }
                    });
                    patron1_valor_1_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron1(1.5f);
                        }
                    });
                    patron1_valor_2_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron1(2.5f);
                        }
                    });
                    patron1_valor_3_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron1(3.5f);
                        }
                    });
                }

                // Whole-point buttons send 0 to 4. Each tap appends one score through Patron1,
                // which also advances patron1.
                patron1_valor_0_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron1(0);
                    }
                });
                patron1_valor_1_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron1(1);
                    }
                });
                patron1_valor_2_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron1(2);
                    }
                });
                patron1_valor_3_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron1(3);
                    }
                });
                patron1_valor_4_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron1(4);
                    }
                });
                // The undo arrow removes the most recent side-1 score through Atras1.
                patron1_atras.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Atras1();
                    }
                });

                // Side 2 mirrors side 1 exactly, routing to Patron2 and Atras2 and using the same
                // decimals check.
                patron2_valor_0_0 = rootView.findViewById(R.id.patron2_valor_0_0);
                patron2_valor_1_0 = rootView.findViewById(R.id.patron2_valor_1_0);
                patron2_valor_2_0 = rootView.findViewById(R.id.patron2_valor_2_0);
                patron2_valor_3_0 = rootView.findViewById(R.id.patron2_valor_3_0);
                patron2_valor_4_0 = rootView.findViewById(R.id.patron2_valor_4_0);
                if (_Ajustes.usar_decimales_votacion) {
                    patron2_valor_0_5 = rootView.findViewById(R.id.patron2_valor_0_5);
                    patron2_valor_1_5 = rootView.findViewById(R.id.patron2_valor_1_5);
                    patron2_valor_2_5 = rootView.findViewById(R.id.patron2_valor_2_5);
                    patron2_valor_3_5 = rootView.findViewById(R.id.patron2_valor_3_5);
                    patron2_valor_0_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron2(0.5f);
                        }
                    });
                    patron2_valor_1_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron2(1.5f);
                        }
                    });
                    patron2_valor_2_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron2(2.5f);
                        }
                    });
                    patron2_valor_3_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Patron2(3.5f);
                        }
                    });
                }
                patron2_valor_0_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron2(0);
                    }
                });
                patron2_valor_1_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron2(1);
                    }
                });
                patron2_valor_2_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron2(2);
                    }
                });
                patron2_valor_3_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron2(3);
                    }
                });
                patron2_valor_4_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Patron2(4);
                    }
                });
                patron2_atras.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Atras2();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            ///Inicializar puntuaciones
            try {
                ///Puntos de escena
                escena1_0 = rootView.findViewById(R.id.escena1_0);
                // The starting marks make 0 the false-marked choice in each category.
                // CargarInterfazRonda later repaints these from the values stored in the round.
                Colores.InterfazBoton(escena1_0, false);
                escena1_1 = rootView.findViewById(R.id.escena1_1);
                Colores.InterfazBoton(escena1_1, true);
                escena1_2 = rootView.findViewById(R.id.escena1_2);
                Colores.InterfazBoton(escena1_2, true);
                escena2_0 = rootView.findViewById(R.id.escena2_0);
                Colores.InterfazBoton(escena2_0, false);
                escena2_1 = rootView.findViewById(R.id.escena2_1);
                Colores.InterfazBoton(escena2_1, true);
                escena2_2 = rootView.findViewById(R.id.escena2_2);
                Colores.InterfazBoton(escena2_2, true);
                // Each tap stores the value in the current round and repaints all three buttons of
                // that category through Puntos_Escena_MC1/MC2. The flow and skills groups below
                // work the same way with their own setters.
                escena1_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Escena_MC1(0);
                    }
                });
                escena1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Escena_MC1(1);
                    }
                });
                escena1_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Escena_MC1(2);
                    }
                });
                escena2_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Escena_MC2(0);
                    }
                });
                escena2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Escena_MC2(1);
                    }
                });
                escena2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Escena_MC2(2);
                    }
                });

                ///Puntos de flow
                flow1_0 = rootView.findViewById(R.id.flow1_0);
                Colores.InterfazBoton(flow1_0, false);
                flow1_1 = rootView.findViewById(R.id.flow1_1);
                Colores.InterfazBoton(flow1_1, true);
                flow1_2 = rootView.findViewById(R.id.flow1_2);
                Colores.InterfazBoton(flow1_2, true);
                flow2_0 = rootView.findViewById(R.id.flow2_0);
                Colores.InterfazBoton(flow2_0, false);
                flow2_1 = rootView.findViewById(R.id.flow2_1);
                Colores.InterfazBoton(flow2_1, true);
                flow2_2 = rootView.findViewById(R.id.flow2_2);
                Colores.InterfazBoton(flow2_2, true);
                flow1_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Flow_MC1(0);
                    }
                });
                flow1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Flow_MC1(1);
                    }
                });
                flow1_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Flow_MC1(2);
                    }
                });
                flow2_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Flow_MC2(0);
                    }
                });
                flow2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Flow_MC2(1);
                    }
                });
                flow2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Flow_MC2(2);
                    }
                });

                ///Puntso de skills
                skills1_0 = rootView.findViewById(R.id.skills1_0);
                Colores.InterfazBoton(skills1_0, false);
                skills1_1 = rootView.findViewById(R.id.skills1_1);
                Colores.InterfazBoton(skills1_1, true);
                skills1_2 = rootView.findViewById(R.id.skills1_2);
                Colores.InterfazBoton(skills1_2, true);
                skills2_0 = rootView.findViewById(R.id.skills2_0);
                Colores.InterfazBoton(skills2_0, false);
                skills2_1 = rootView.findViewById(R.id.skills2_1);
                Colores.InterfazBoton(skills2_1, true);
                skills2_2 = rootView.findViewById(R.id.skills2_2);
                Colores.InterfazBoton(skills2_2, true);
                skills1_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Skills_MC1(0);
                    }
                });
                skills1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Skills_MC1(1);
                    }
                });
                skills1_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Skills_MC1(2);
                    }
                });
                skills2_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Skills_MC2(0);
                    }
                });
                skills2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Skills_MC2(1);
                    }
                });
                skills2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Puntos_Skills_MC2(2);
                    }
                });

                ///Puntos extra
                extra1_resta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus sends -1 and plus sends +1 to the round's extra_mc1/extra_mc2
                        // through PuntosExtra_MC1/MC2. CargarInterfazRonda passes 0 instead, to
                        // repaint the row.
                        PuntosExtra_MC1(-1);
                    }
                });
                extra1_suma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PuntosExtra_MC1(1);
                    }
                });
                extra2_resta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PuntosExtra_MC2(-1);
                    }
                });
                extra2_suma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PuntosExtra_MC2(1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            ///Inicalizar botones principales, depende la ronda se deshabilita el boton atras
            try {
                siguiente = rootView.findViewById(R.id.siguiente);
                // siguiente starts marked false. Escribir_PatronesMC1/MC2 mark it true only once
                // both sides have all max_patrones scores. Rounds -1 and 8 mark it true further
                // down.
                Colores.InterfazBoton(siguiente, false);
                atras = rootView.findViewById(R.id.atras);
                Colores.InterfazBoton(atras, true);
                // On the first round the back button stays visible but is marked false. On later
                // rounds it is removed from the layout when DeshabilitarAtrasRonda() says so;
                // otherwise it keeps the true marking set just above.
                if (PrimeraRonda())
                    Colores.InterfazBoton(atras, false);
                else {
                    if (DeshabilitarAtrasRonda())
                        atras.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ///Inicializar boton ver puntos
            try {
                boton_ver_puntos_1 = rootView.findViewById(R.id.boton_ver_puntos_1);
                boton_ver_puntos_2 = rootView.findViewById(R.id.boton_ver_puntos_2);
                texto_puntos_1 = rootView.findViewById(R.id.texto_puntos_1);
                texto_puntos_1.setTypeface(Fuentes.numeros);
                texto_puntos_2 = rootView.findViewById(R.id.texto_puntos_2);
                texto_puntos_2.setTypeface(Fuentes.numeros);

                boton_ver_puntos_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this side's flag, then redraws both labels. In FMS battles the
                        // redraw also writes the vote state.
                        mostrar_ver_puntos_1 = !mostrar_ver_puntos_1;
                        VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
                    }
                });
                boton_ver_puntos_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mostrar_ver_puntos_2 = !mostrar_ver_puntos_2;
                        VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            ///Inializar nombres artistas
            try {
                // Names and photos come from VotacionActual.artista1_VotacionActual and
                // artista2_VotacionActual. A null artist throws here, and only this block is
                // skipped.
                Artista artista1 = VotacionActual.artista1_VotacionActual;
                ((TextView) rootView.findViewById(R.id.nombre1)).setText(artista1.nombre_artistico);
                ((TextView) rootView.findViewById(R.id.nombre1)).setTypeface(Fuentes.michelangelo);
                // Picasso loads artista1.foto() asynchronously into the circular image view, so
                // the photo can appear after the rest of the panel.
                Picasso.with(activity).load(artista1.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista1));
                Artista artista2 = VotacionActual.artista2_VotacionActual;
                ((TextView) rootView.findViewById(R.id.nombre2)).setText(artista2.nombre_artistico);
                ((TextView) rootView.findViewById(R.id.nombre2)).setTypeface(Fuentes.michelangelo);
                Picasso.with(activity).load(artista2.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista2));
            } catch (Exception e) {
                e.printStackTrace();
            }

            ///Inicializar modalidad
            try {
                LinearLayout layout_extra = ((LinearLayout) rootView.findViewById(R.id.layout_extra));
                // The extra points row starts hidden. Only round 4 (depending on its mode) and
                // rounds 5 and 6 show it again below.
                layout_extra.setVisibility(View.GONE);
                // Maps ronda_actual to a label and max_patrones. Rounds 0 and 1 get 6 patterns, 2
                // and 3 get 4, round 4 gets 6 or 8, 5 and 6 get 6, and 7 gets 11. Rounds 8 and -1
                // leave max_patrones at its earlier value, since their patterns are not counted
                // against it.
                if (ronda_actual == 0){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("EASY MODE");
                    max_patrones = 6;
                    // When batalla_fms.ronda is 2, the first round is labelled HARD MODE instead;
                    // the pattern count stays 6.
                    if (batalla_fms.ronda == 2)
                        ((TextView) rootView.findViewById(R.id.modalidad)).setText("HARD MODE");
                }
                else if (ronda_actual == 1){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("HARD MODE");
                    max_patrones = 6;
                    // Likewise, round 1 becomes XTREME MODE when batalla_fms.ronda is 2, still
                    // with 6 patterns.
                    if (batalla_fms.ronda == 2)
                        ((TextView) rootView.findViewById(R.id.modalidad)).setText("XTREME MODE");
                }
                else if (ronda_actual == 2){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("TEMATICAS 1");
                    // Both TEMATICAS rounds use the shortest count, 4 patterns.
                    max_patrones = 4;
                }
                else if (ronda_actual == 3){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("TEMATICAS 2");
                    max_patrones = 4;
                }
                else if (ronda_actual == 4){

                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("PERSONAJES");
                    max_patrones = 6;
                    layout_extra.setVisibility(View.VISIBLE);
                    max_patrones = 6;
                    ((TextView) rootView.findViewById(R.id.text_extra)).setText("Personajes");
                    // Round 4 switches to RANDOM MODE when batalla_fms.ronda is 3 or the edition's
                    // año is 2020 or later. It then gets 8 patterns, and the extra row is
                    // relabelled Uso and hidden unless _Ajustes.habilitar_puntos_extra_random_mode
                    // is set. For example, año 2021 takes this branch whatever batalla_fms.ronda
                    // is.
                    if (batalla_fms.ronda == 3 || batalla_fms.jornada.edicion_fms.año >= 2020){
                        ((TextView) rootView.findViewById(R.id.modalidad)).setText("RANDOM MODE");
                        ((TextView) rootView.findViewById(R.id.text_extra)).setText("Uso");
                        max_patrones = 8;
                        layout_extra.setVisibility(View.GONE);
                        if (_Ajustes.habilitar_puntos_extra_random_mode)
                            layout_extra.setVisibility(View.VISIBLE);
                    }
                }
                else if (ronda_actual == 5){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("SANGRE 1");
                    max_patrones = 6;
                    // SANGRE rounds show the extra row labelled Respuesta. With max_patrones 6,
                    // its plus button is marked false once a side reaches 6.
                    layout_extra.setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.text_extra)).setText("Respuesta");
                }
                else if (ronda_actual == 6){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("SANGRE 2");
                    max_patrones = 6;
                    layout_extra.setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.text_extra)).setText("Respuesta");
                }
                else if (ronda_actual == 7){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("DELUXE");
                    // DELUXE has the longest count. A side needs 11 scores before patron1 reaches
                    // 12 and its buttons are marked false.
                    max_patrones = 11;
                }
                else if (ronda_actual == 8){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("REPLICA");
                }
                else if (ronda_actual == -1){
                    ((TextView) rootView.findViewById(R.id.modalidad)).setText("LIBRE");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            ///Texto de patrones
            try {
                patrones1 =  ((TextView) rootView.findViewById(R.id.patrones1));
                patrones2 =  ((TextView) rootView.findViewById(R.id.patrones2));

                // Reads the max_patrones set by the mode block above, so that block must come
                // first. A reopened complete round reads, for example, "Patron 7 de 6" until
                // Escribir_PatronesMC1/MC2 cap it at "Patron 6 de 6".
                patrones1.setText("Patron " + patron1 + " de " + max_patrones);
                patrones2.setText("Patron " + patron2 + " de " + max_patrones);

                // Rounds -1 and 8 have no fixed count. The label drops "de max", and siguiente is
                // marked true at once because there is no count to reach.
                if (ronda_actual == -1 || ronda_actual == 8){
                    patrones1.setText("Patron " + patron1);
                    patrones2.setText("Patron " + patron2);
                    Colores.InterfazBoton(siguiente,true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ///Establecer fuentes
            try {
                // Fonts come last and touch every field bound above. If an earlier block failed,
                // the first null field here ends this block, and the later views keep their
                // default fonts.
                patron1_valor_0_0.setTypeface(Fuentes.numeros);
                patron1_valor_1_0.setTypeface(Fuentes.numeros);
                patron1_valor_2_0.setTypeface(Fuentes.numeros);
                patron1_valor_3_0.setTypeface(Fuentes.numeros);
                patron1_valor_4_0.setTypeface(Fuentes.numeros);
                patron2_valor_0_0.setTypeface(Fuentes.numeros);
                patron2_valor_1_0.setTypeface(Fuentes.numeros);
                patron2_valor_2_0.setTypeface(Fuentes.numeros);
                patron2_valor_3_0.setTypeface(Fuentes.numeros);
                patron2_valor_4_0.setTypeface(Fuentes.numeros);
                if (_Ajustes.usar_decimales_votacion) {
                    patron1_valor_0_5.setTypeface(Fuentes.numeros);
                    patron1_valor_1_5.setTypeface(Fuentes.numeros);
                    patron1_valor_2_5.setTypeface(Fuentes.numeros);
                    patron1_valor_3_5.setTypeface(Fuentes.numeros);
                    patron2_valor_0_5.setTypeface(Fuentes.numeros);
                    patron2_valor_1_5.setTypeface(Fuentes.numeros);
                    patron2_valor_2_5.setTypeface(Fuentes.numeros);
                    patron2_valor_3_5.setTypeface(Fuentes.numeros);
                }
                extra1_resta.setTypeface(Fuentes.numeros);
                extra1_suma.setTypeface(Fuentes.numeros);
                extra2_resta.setTypeface(Fuentes.numeros);
                extra2_suma.setTypeface(Fuentes.numeros);

                escena1_0.setTypeface(Fuentes.hardcore_poster);
                escena1_1.setTypeface(Fuentes.hardcore_poster);
                escena1_2.setTypeface(Fuentes.hardcore_poster);
                escena2_0.setTypeface(Fuentes.hardcore_poster);
                escena2_1.setTypeface(Fuentes.hardcore_poster);
                escena2_2.setTypeface(Fuentes.hardcore_poster);
                flow1_0.setTypeface(Fuentes.hardcore_poster);
                flow1_1.setTypeface(Fuentes.hardcore_poster);
                flow1_2.setTypeface(Fuentes.hardcore_poster);
                flow2_0.setTypeface(Fuentes.hardcore_poster);
                flow2_1.setTypeface(Fuentes.hardcore_poster);
                flow2_2.setTypeface(Fuentes.hardcore_poster);
                skills1_0.setTypeface(Fuentes.hardcore_poster);
                skills1_1.setTypeface(Fuentes.hardcore_poster);
                skills1_2.setTypeface(Fuentes.hardcore_poster);
                skills2_0.setTypeface(Fuentes.hardcore_poster);
                skills2_1.setTypeface(Fuentes.hardcore_poster);
                skills2_2.setTypeface(Fuentes.hardcore_poster);
                siguiente.setTypeface(Fuentes.hardcore_poster);
                atras.setTypeface(Fuentes.hardcore_poster);

                patrones1.setTypeface(Fuentes.nba_font);
                patrones2.setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.escena)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.flow)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.skills)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.text_extra)).setTypeface(Fuentes.nba_font);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires back and next for the screen without video, where each round runs in a fresh
     * JuzgarBatalla_Activity. InicializarInterfaz must have bound atras and siguiente first. Next
     * either ends a free-mode vote, advances to another round, opens the replica dialog, or shows
     * the results.
     */
    public static void CargarInterfaz_Siguiente_SinVideo() {
        try {
            // Captured once when the listeners are wired, so they keep using this activity even if
            // JuzgarBatalla_Activity.activity changes later.
            final Activity activity = JuzgarBatalla_Activity.activity;
            atras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps VotacionActual back a round, then starts a new judging activity so the
                    // panel is rebuilt for that round. The current activity is finished, so it
                    // does not remain underneath.
                    VotacionActual.AtrasRonda();
                    activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
                    activity.finish();
                }
            });
            siguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Round -1 is a single free vote. The result comes from the current
                        // round's scores alone, with no further rounds to advance through.
                        if (ronda_actual == -1) {
                            ValoracionBatalla batalla = new ValoracionBatalla();
                            // Side 1 wins only with a strictly greater score. A tie falls to the
                            // else branch and names artist 2 the winner; for example, 30 vs 30
                            // gives ganador artist 2 and 30 in both point fields.
                            if (puntos_ronda_actual_MC1() > puntos_ronda_actual_MC2()) {
                                batalla.ganador = artista1_VotacionActual;
                                batalla.perdedor = artista2_VotacionActual;
                                batalla.puntosGanador = puntos_ronda_actual_MC1();
                                batalla.puntosPerdedor = puntos_ronda_actual_MC2();
                            } else {
                                batalla.ganador = artista2_VotacionActual;
                                batalla.perdedor = artista1_VotacionActual;
                                batalla.puntosGanador = puntos_ronda_actual_MC2();
                                batalla.puntosPerdedor = puntos_ronda_actual_MC1();
                            }
                            // Adds 50 to Premium.cantidad each time a vote is finished this way.
                            // The final results branch below does the same.
                            Premium.cantidad = Premium.cantidad + 50;

                            // The result is handed over through this static field before the
                            // results activity is started.
                            ResultadosValoracionBatalla_Activity.valoracionBatalla = batalla;
                            activity.startActivity(new Intent(activity, ResultadosValoracionBatalla_Activity.class));
                            activity.finish();
                        }else {
                            // AvanzarRonda moves ronda_actual on, and everything below tests the
                            // value it leaves. Up to 7 it is a regular round, and the activity
                            // restarts to judge it.
                            AvanzarRonda();
                            if (ronda_actual <= 7) {
                                activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
                                activity.finish();
                            } else {
                                int ganador = 0;
                                boolean cerca = false;
                                // The winner is decided by whole-battle totals. As in free mode, a
                                // tie goes to side 2, and a tie also counts as close because the
                                // difference is 0.
                                if (VotacionActual.puntos_total_MC1() > VotacionActual.puntos_total_MC2()) {
                                    ganador = 1;
                                    // Close means a margin of at most 5. Totals 120 and 116 give
                                    // ganador 1 and cerca true; totals 130 and 120 give cerca
                                    // false.
                                    cerca = (VotacionActual.puntos_total_MC1() - VotacionActual.puntos_total_MC2() <= 5);
                                } else {
                                    ganador = 2;
                                    cerca = (VotacionActual.puntos_total_MC2() - VotacionActual.puntos_total_MC1() <= 5);
                                }

                                // Reaching round 8 with a close margin opens the replica dialog
                                // instead of ending the battle. ganador and perdedor are always
                                // filled with artist 1 and artist 2 in that order, so
                                // puntosGanador carries side 1's points and puntosPerdedor side
                                // 2's, whoever leads.
                                if (cerca && VotacionActual.ronda_actual == 8) {
                                    ValoracionBatalla batalla = new ValoracionBatalla();
                                    batalla.ganador = artista1_VotacionActual;
                                    batalla.perdedor = artista2_VotacionActual;
                                    // With no side-1 replica scores yet, the dialog gets the
                                    // battle totals. Once replica_votacion has side-1 scores, it
                                    // gets the current round's scores instead.
                                    if (VotacionActual.replica_votacion.puntos_mc1.isEmpty()) {
                                        batalla.puntosGanador = VotacionActual.puntos_total_MC1();
                                        batalla.puntosPerdedor = VotacionActual.puntos_total_MC2();
                                    } else {
                                        batalla.puntosGanador = VotacionActual.puntos_ronda_actual_MC1();
                                        batalla.puntosPerdedor = VotacionActual.puntos_ronda_actual_MC2();
                                    }
                                    // This path sets insertadoDirectamente to false; the round-9
                                    // path below sets it to true. The dialog gets 1 as its last
                                    // argument here and 2 in the video path.
                                    batalla.insertadoDirectamente = false;
                                    AdapterBatalla.replicaDialogFragment = AdapterBatalla.ReplicaDialogFragment.newInstance(VotacionActual.batalla_fms, batalla, activity,  1);
                                    AdapterBatalla.replicaDialogFragment.show(JuzgarBatalla_Activity.fragmentManager, "fragment_edit_name");
                                } else {
                                    // Reaching round 9 also opens the replica dialog, whatever the
                                    // margin, with the current round's scores and
                                    // insertadoDirectamente set to true.
                                    if (ronda_actual == 9){
                                        ValoracionBatalla batalla = new ValoracionBatalla();
                                        batalla.ganador = artista1_VotacionActual;
                                        batalla.perdedor = artista2_VotacionActual;
                                        batalla.puntosGanador = puntos_ronda_actual_MC1();
                                        batalla.puntosPerdedor = puntos_ronda_actual_MC2();
                                        batalla.insertadoDirectamente = true;
                                        AdapterBatalla.replicaDialogFragment = AdapterBatalla.ReplicaDialogFragment.newInstance(VotacionActual.batalla_fms, batalla, activity,  1);
                                        AdapterBatalla.replicaDialogFragment.show(JuzgarBatalla_Activity.fragmentManager, "fragment_edit_name");
                                    } else {
                                        // Any other value past 7 ends the battle. GanadorBatalla
                                        // gets 1 or 2 from the totals, then the results activity
                                        // opens without this method setting valoracionBatalla.
                                        AdapterBatalla.GanadorBatalla(ganador);
                                        Premium.cantidad = Premium.cantidad + 50;
                                        activity.startActivity(new Intent(activity, ResultadosValoracionBatalla_Activity.class));
                                        activity.finish();
                                    }
                                }
                            }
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

    /**
     * Makes the same decisions as the no-video method, but the judging screen stays open. Moving
     * between rounds rebinds JuzgarBatallaVideo_Activity.rootView through InicializarInterfaz,
     * rewires navigation by calling this method again, and replays the round with
     * CargarInterfazRonda. The order matters, because CargarInterfazRonda reads the max_patrones
     * and counters that InicializarInterfaz sets.
     */
    public static void CargarInterfaz_Siguiente_ConVideo() {
        try {
            // Taken from JuzgarBatallaVideo_Activity when the listeners are wired. The free-mode
            // and final results paths still start new activities from it and finish it.
            final Activity activity = JuzgarBatallaVideo_Activity.activity;
            atras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VotacionActual.AtrasRonda();
                    // Rebuilds in this order so the counters and mode of the earlier round exist
                    // before its stored scores are painted back.
                    VotacionActual_Interfaz.InicializarInterfaz(JuzgarBatallaVideo_Activity.rootView, activity);
                    VotacionActual_Interfaz.CargarInterfaz_Siguiente_ConVideo();
                    VotacionActual_Interfaz.CargarInterfazRonda();
                }
            });
            siguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (ronda_actual == -1) {
                            ValoracionBatalla batalla = new ValoracionBatalla();
                            if (puntos_ronda_actual_MC1() > puntos_ronda_actual_MC2()) {
                                batalla.ganador = artista1_VotacionActual;
                                batalla.perdedor = artista2_VotacionActual;
                                batalla.puntosGanador = puntos_ronda_actual_MC1();
                                batalla.puntosPerdedor = puntos_ronda_actual_MC2();
                            } else {
                                batalla.ganador = artista2_VotacionActual;
                                batalla.perdedor = artista1_VotacionActual;
                                batalla.puntosGanador = puntos_ronda_actual_MC2();
                                batalla.puntosPerdedor = puntos_ronda_actual_MC1();
                            }
                            Premium.cantidad = Premium.cantidad + 50;

                            ResultadosValoracionBatalla_Activity.valoracionBatalla = batalla;
                            activity.startActivity(new Intent(activity, ResultadosValoracionBatalla_Activity.class));
                            activity.finish();
                        } else {
                            AvanzarRonda();
                            if (ronda_actual <= 7) {
                                // Marks both sides' pattern buttons true before rebinding. The
                                // completed round left them marked false, and InicializarInterfaz
                                // does not reset those marks itself.
                                VotacionActual_Interfaz.Patron1_Enables(true);
                                VotacionActual_Interfaz.Patron2_Enables(true);
                                VotacionActual_Interfaz.InicializarInterfaz(JuzgarBatallaVideo_Activity.rootView,activity);
                                VotacionActual_Interfaz.CargarInterfaz_Siguiente_ConVideo();
                                VotacionActual_Interfaz.CargarInterfazRonda();
                            } else {
                                int ganador = 0;
                                boolean cerca = false;
                                if (VotacionActual.puntos_total_MC1() > VotacionActual.puntos_total_MC2()) {
                                    ganador = 1;
                                    cerca = (VotacionActual.puntos_total_MC1() - VotacionActual.puntos_total_MC2() <= 5);
                                } else {
                                    ganador = 2;
                                    cerca = (VotacionActual.puntos_total_MC2() - VotacionActual.puntos_total_MC1() <= 5);
                                }

                                if (cerca && VotacionActual.ronda_actual == 8) {
                                    ValoracionBatalla batalla = new ValoracionBatalla();
                                    batalla.ganador = artista1_VotacionActual;
                                    batalla.perdedor = artista2_VotacionActual;
                                    if (VotacionActual.replica_votacion.puntos_mc1.isEmpty()) {
                                        batalla.puntosGanador = VotacionActual.puntos_total_MC1();
                                        batalla.puntosPerdedor = VotacionActual.puntos_total_MC2();
                                    } else {
                                        batalla.puntosGanador = VotacionActual.puntos_ronda_actual_MC1();
                                        batalla.puntosPerdedor = VotacionActual.puntos_ronda_actual_MC2();
                                    }
                                    batalla.insertadoDirectamente = false;
                                    // Unlike the no-video path, the battle record also gets
                                    // batalla_fms before the dialog opens.
                                    batalla.batalla_fms = VotacionActual.batalla_fms;
                                    // The dialog uses the video activity's fragment manager and
                                    // gets 2 as its last argument.
                                    AdapterBatalla.replicaDialogFragment = AdapterBatalla.ReplicaDialogFragment.newInstance(VotacionActual.batalla_fms, batalla, JuzgarBatallaVideo_Activity.activity, 2);
                                    AdapterBatalla.replicaDialogFragment.show(JuzgarBatallaVideo_Activity.fragmentManager, "fragment_edit_name");
                                } else {
                                    if (ronda_actual == 9) {
                                        ValoracionBatalla batalla = new ValoracionBatalla();
                                        batalla.ganador = artista1_VotacionActual;
                                        batalla.perdedor = artista2_VotacionActual;
                                        batalla.puntosGanador = puntos_ronda_actual_MC1();
                                        batalla.puntosPerdedor = puntos_ronda_actual_MC2();
                                        batalla.insertadoDirectamente = true;
                                        AdapterBatalla.replicaDialogFragment = AdapterBatalla.ReplicaDialogFragment.newInstance(VotacionActual.batalla_fms, batalla, JuzgarBatallaVideo_Activity.activity, 2);
                                        AdapterBatalla.replicaDialogFragment.show(JuzgarBatallaVideo_Activity.fragmentManager, "fragment_edit_name");
                                    }  else {
                                        // Ends the same way as the no-video path, except that the
                                        // Premium increment comes before GanadorBatalla.
                                        Premium.cantidad = Premium.cantidad + 50;
                                        AdapterBatalla.GanadorBatalla(ganador);
                                        activity.startActivity(new Intent(activity, ResultadosValoracionBatalla_Activity.class));
                                        activity.finish();
                                    }
                                }
                            }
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

    /**
     * Redraws both running scores, showing "-" for a hidden side. For FMS battles it also writes
     * the vote state through EscribirInformacion_UltimaVotacion, and since every scoring method
     * calls this, each change is saved. Free-mode judging reads from modolibre and saves nothing
     * here.
     */
    public static void Actualizar_MostrarOcultar_Puntos(){
        try {
            // FMS battles read the VotacionActual score functions; otherwise the modolibre record
            // supplies both sides.
            if (es_una_batalla_fms){
                if (mostrar_ver_puntos_1) {
                    float nuevos_puntos = puntos_ronda_actual_MC1();
                    // Shows the round score by default. When _Ajustes.priorizar_puntos_ronda is
                    // off, the battle total is shown instead, except in rounds 8 and 9, which
                    // always show their own round score. The float prints with its decimal, for
                    // example 12.5 or 12.0.
                    if (!_Ajustes.priorizar_puntos_ronda && ronda_actual != 8 && ronda_actual != 9)
                        nuevos_puntos = puntos_total_MC1();
                    texto_puntos_1.setText("" + nuevos_puntos);
                }
                else
                    texto_puntos_1.setText("-");
                if (mostrar_ver_puntos_2) {
                    float nuevos_puntos = puntos_ronda_actual_MC2();
                    if (!_Ajustes.priorizar_puntos_ronda && ronda_actual != 8 && ronda_actual != 9)
                        nuevos_puntos = puntos_total_MC2();
                    texto_puntos_2.setText("" + nuevos_puntos);
                }
                else
                    texto_puntos_2.setText("-");

                // The save comes after both labels, so if a label is still null, the exception
                // skips the save as well.
                VotacionActual.EscribirInformacion_UltimaVotacion(activity);
            } else {
                if (mostrar_ver_puntos_1)
                    texto_puntos_1.setText("" + VotacionActual.modolibre.puntos_mc1());
                else
                    texto_puntos_1.setText("-");
                if (mostrar_ver_puntos_2)
                    texto_puntos_2.setText("" + VotacionActual.modolibre.puntos_mc2());
                else
                    texto_puntos_2.setText("-");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the stored round into the panel by calling the normal setters with the values
     * already stored, so each setter repaints its own buttons. Each setter also ends in
     * Actualizar_MostrarOcultar_Puntos, so one load means several redraws and, for FMS battles,
     * several saves. InicializarInterfaz must run first to supply the views and counters.
     */
    public static void CargarInterfazRonda() {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();

            ///Pintar puntos Patrones
            Escribir_PatronesMC1();
            // Rewriting both pattern labels from patron1/patron2 also sets the undo arrows, the
            // pattern button marks and siguiente's mark.
            Escribir_PatronesMC2();

            ///Puntos escena seleccionado
            Puntos_Escena_MC1(ronda.escena_mc1);
            Puntos_Escena_MC2(ronda.escena_mc2);

            ///Puntos flow seleccionado
            Puntos_Flow_MC1(ronda.flow_mc1);
            Puntos_Flow_MC2(ronda.flow_mc2);

            ///Puntos skills seleccionado
            Puntos_Skills_MC1(ronda.skills_mc1);
            Puntos_Skills_MC2(ronda.skills_mc2);

            ///Puntos extra seleccionado
            PuntosExtra_MC1(0);
            // Extra points get a factor of 0 rather than their stored value, because
            // PuntosExtra_MC1/MC2 take a step, not a total. The label is then filled from the
            // round's extra fields.
            PuntosExtra_MC2(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one side-1 pattern score and advances the shared counter, keeping patron1 equal to
     * puntos_mc1.size()+1 as InicializarInterfaz set it. The label and the save both run after the
     * add, so the saved state already holds the new score.
     */
    public static void Patron1(float newPuntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            VotacionActual.patron1++;
            ronda.puntos_mc1.add(newPuntos);
            Escribir_PatronesMC1();
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-2 twin of Patron1, working on puntos_mc2 and patron2.
     */
    public static void Patron2(float newPuntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            VotacionActual.patron2++;
            ronda.puntos_mc2.add(newPuntos);
            Escribir_PatronesMC2();
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes side 1's last pattern score and steps patron1 back, keeping it at
     * puntos_mc1.size()+1. For example, with scores [3, 2.5] it drops 2.5, and patron1 goes from 3
     * to 2.
     */
    public static void Atras1() {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            // tamaño is an int, so remove(tamaño) picks the index overload of List.remove rather
            // than removing a matching Float value. With an empty list it throws before the
            // counter changes.
            int tamaño = ronda.puntos_mc1.size()-1;
            ronda.puntos_mc1.remove(tamaño);
            VotacionActual.patron1--;
            Escribir_PatronesMC1();
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-2 twin of Atras1. With an empty puntos_mc2, the remove throws and patron2 is left as it
     * was.
     */
    public static void Atras2() {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            int tamaño = ronda.puntos_mc2.size()-1;
            ronda.puntos_mc2.remove(tamaño);
            VotacionActual.patron2--;
            Escribir_PatronesMC2();
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints side 1's pattern label, undo arrow and button marks from patron1. siguiente is
     * marked true only when both sides are complete.
     */
    private static void Escribir_PatronesMC1() {
        try {
            // The arrow is shown first and hidden below only when patron1 is 1, meaning nothing is
            // scored. In rounds -1 and 8 it stays shown.
            patron1_atras.setVisibility(View.VISIBLE);
            if (ronda_actual == -1 || ronda_actual == 8){
                // Rounds without a count rewrite both labels at once, with the bare number.
                patrones1.setText("Patron " + VotacionActual.patron1);
                patrones2.setText("Patron " + VotacionActual.patron2);
            } else {
                patrones1.setText("Patron " + patron1 + " de " + max_patrones);

                if (patron1 == 1)
                    patron1_atras.setVisibility(View.INVISIBLE);

                // A side is complete when patron1 is one past the count. In a 6-pattern round the
                // sixth score makes patron1 7, the buttons are marked false, and the label is held
                // at "Patron 6 de 6" instead of showing 7.
                if (patron1 == max_patrones + 1) { //Esta la cuenta
                    VotacionActual_Interfaz.Patron1_Enables(false);
                    patrones1.setText("Patron " + max_patrones + " de " + max_patrones);
                    // siguiente is marked true only when side 2 is complete too. Otherwise
                    // siguiente keeps the false mark that side 2's own repaint gave it.
                    if (patron2 == max_patrones + 1) { //Esta la cuenta
                        Colores.InterfazBoton(siguiente, true);
                    }
                } else {
                    // Still short of the count, so the buttons are marked true again (which undoes
                    // a completed state after Atras1) and siguiente is marked false.
                    VotacionActual_Interfaz.Patron1_Enables(true);
                    Colores.InterfazBoton(siguiente, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Side-2 twin of Escribir_PatronesMC1; it tests patron1 to decide siguiente's mark.
     */
    private static void Escribir_PatronesMC2() {
        try {
            patron2_atras.setVisibility(View.VISIBLE);
            if (ronda_actual == -1 || ronda_actual == 8){
                patrones1.setText("Patron " + VotacionActual.patron1);
                patrones2.setText("Patron " + VotacionActual.patron2);
            } else {
                patrones2.setText("Patron " + patron2 + " de " + max_patrones);

                if (patron2 == 1)
                    patron2_atras.setVisibility(View.INVISIBLE);

                if (patron2 == max_patrones + 1) { //Esta la cuenta
                    VotacionActual_Interfaz.Patron2_Enables(false);
                    patrones2.setText("Patron " + max_patrones + " de " + max_patrones);
                    if (patron1 == max_patrones + 1) { //Esta la cuenta
                        Colores.InterfazBoton(siguiente, true);
                    }
                } else {
                    VotacionActual_Interfaz.Patron2_Enables(true);
                    Colores.InterfazBoton(siguiente, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the scene value for side 1 and marks false the one button whose value matches.
     * nuevo_puntos 1 gives escena1_0 true, escena1_1 false and escena1_2 true. A value outside 0
     * to 2 is still stored but leaves all three buttons marked true.
     */
    public static void Puntos_Escena_MC1(int nuevo_puntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.escena_mc1 = nuevo_puntos;
            Colores.InterfazBoton(escena1_0, nuevo_puntos != 0);
            Colores.InterfazBoton(escena1_1, nuevo_puntos != 1);
            Colores.InterfazBoton(escena1_2, nuevo_puntos != 2);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flow counterpart of Puntos_Escena_MC1, working on flow_mc1 and the flow1 buttons.
     */
    public static void Puntos_Flow_MC1(int nuevo_puntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.flow_mc1 = nuevo_puntos;
            Colores.InterfazBoton(flow1_0, nuevo_puntos != 0);
            Colores.InterfazBoton(flow1_1, nuevo_puntos != 1);
            Colores.InterfazBoton(flow1_2, nuevo_puntos != 2);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skills counterpart of Puntos_Escena_MC1, working on skills_mc1 and the skills1 buttons.
     */
    public static void Puntos_Skills_MC1(int nuevo_puntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.skills_mc1 = nuevo_puntos;
            Colores.InterfazBoton(skills1_0, nuevo_puntos != 0);
            Colores.InterfazBoton(skills1_1, nuevo_puntos != 1);
            Colores.InterfazBoton(skills1_2, nuevo_puntos != 2);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-2 scene setter, with the same marking rule applied to the escena2 buttons.
     */
    public static void Puntos_Escena_MC2(int nuevo_puntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.escena_mc2 = nuevo_puntos;
            Colores.InterfazBoton(escena2_0, nuevo_puntos != 0);
            Colores.InterfazBoton(escena2_1, nuevo_puntos != 1);
            Colores.InterfazBoton(escena2_2, nuevo_puntos != 2);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-2 flow setter, with the same marking rule applied to the flow2 buttons.
     */
    public static void Puntos_Flow_MC2(int nuevo_puntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.flow_mc2 = nuevo_puntos;
            Colores.InterfazBoton(flow2_0, nuevo_puntos != 0);
            Colores.InterfazBoton(flow2_1, nuevo_puntos != 1);
            Colores.InterfazBoton(flow2_2, nuevo_puntos != 2);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-2 skills setter, with the same marking rule applied to the skills2 buttons.
     */
    public static void Puntos_Skills_MC2(int nuevo_puntos) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.skills_mc2 = nuevo_puntos;
            Colores.InterfazBoton(skills2_0, nuevo_puntos != 0);
            Colores.InterfazBoton(skills2_1, nuevo_puntos != 1);
            Colores.InterfazBoton(skills2_2, nuevo_puntos != 2);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes factor to the round's extra_mc1 method, then shows the resulting extra_mc1 field.
     * Both buttons are first marked true; minus is then marked false at 0 and plus at
     * max_patrones. With max_patrones 6, a count of 6 marks plus false and leaves minus true.
     */
    public static void PuntosExtra_MC1(int factor) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.extra_mc1(factor);
            // The label reads the field after the method call, so it shows whatever value that
            // call left.
            extra1.setText(""+ronda.extra_mc1);

            Colores.InterfazBoton(extra1_resta,true);
            Colores.InterfazBoton(extra1_suma,true);
            if (ronda.extra_mc1 == 0)
                Colores.InterfazBoton(extra1_resta,false);
            // The upper mark follows max_patrones, so it changes by round: for example 8 in RANDOM
            // MODE and 6 in the SANGRE rounds.
            if (ronda.extra_mc1 == max_patrones)
                Colores.InterfazBoton(extra1_suma,false);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-2 twin of PuntosExtra_MC1, working on extra_mc2 and the extra2 buttons.
     */
    public static void PuntosExtra_MC2(int factor) {
        try {
            VotacionActual.VotacionRonda ronda = VotacionActual.ConseguirRonda();
            ronda.extra_mc2(factor);
            extra2.setText(""+ronda.extra_mc2);

            Colores.InterfazBoton(extra2_resta,true);
            Colores.InterfazBoton(extra2_suma,true);
            if (ronda.extra_mc2 == 0)
                Colores.InterfazBoton(extra2_resta,false);
            if (ronda.extra_mc2 == max_patrones)
                Colores.InterfazBoton(extra2_suma,false);
            VotacionActual_Interfaz.Actualizar_MostrarOcultar_Puntos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every side-2 pattern button with mostrar. The half-point buttons are included only
     * when decimals are on, since only then were they bound.
     */
    public static void Patron2_Enables(boolean mostrar){
        try {
            Colores.InterfazBoton(patron2_valor_0_0, mostrar);
            Colores.InterfazBoton(patron2_valor_1_0, mostrar);
            Colores.InterfazBoton(patron2_valor_2_0, mostrar);
            Colores.InterfazBoton(patron2_valor_3_0, mostrar);
            Colores.InterfazBoton(patron2_valor_4_0, mostrar);
            if (_Ajustes.usar_decimales_votacion){
                Colores.InterfazBoton(patron2_valor_0_5, mostrar);
                Colores.InterfazBoton(patron2_valor_1_5, mostrar);
                Colores.InterfazBoton(patron2_valor_2_5, mostrar);
                Colores.InterfazBoton(patron2_valor_3_5, mostrar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-1 twin. Escribir_PatronesMC1 passes false once the count is reached and true otherwise.
     */
    public static void Patron1_Enables(boolean mostrar){
        try {
            Colores.InterfazBoton(patron1_valor_0_0, mostrar);
            Colores.InterfazBoton(patron1_valor_1_0, mostrar);
            Colores.InterfazBoton(patron1_valor_2_0, mostrar);
            Colores.InterfazBoton(patron1_valor_3_0, mostrar);
            Colores.InterfazBoton(patron1_valor_4_0, mostrar);
            if (_Ajustes.usar_decimales_votacion) {
                Colores.InterfazBoton(patron1_valor_0_5, mostrar);
                Colores.InterfazBoton(patron1_valor_1_5, mostrar);
                Colores.InterfazBoton(patron1_valor_2_5, mostrar);
                Colores.InterfazBoton(patron1_valor_3_5, mostrar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
