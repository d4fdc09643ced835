/*
 * Shows the settings screen and binds each switch and the radio group to a static field of
 * _Ajustes, so a toggle writes the new value into that field and then calls
 * _Ajustes.GuardarAjustes. The UI is built in CargarInterfaz, which the night-mode and typography
 * listeners call again to rebuild the whole screen. Before each rebuild they reload colours or
 * typefaces. Every section of controls sits in its own try block, so a failure in one section
 * leaves the later sections wired. The state shared here is the set of static fields in _Ajustes,
 * Fuentes and DataAccess_ComprobarVersion, read when the screen is built and written by the
 * listeners.
 */
package com.talrorel.juradofms.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;

/**
 * Holds no instance state; everything the screen shows is read from static fields each time
 * CargarInterfaz runs.
 */
public class _AjustesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; CargarInterfaz repeats the same call, and that repeat is
        // what covers rebuilds caused by toggling night mode or typography.
        Colores.EstablecerTema(this, false);
        super.onCreate(savedInstanceState);

        // The Activity is passed in rather than used through this because CargarInterfaz is static
        // and is also re-entered from listeners that capture the same activity.
        CargarInterfaz(this);
    }

    /**
     * Builds or rebuilds the whole screen. Each call runs setContentView again, which replaces
     * every view, and with them every listener attached by the previous call. As a result, a
     * rebuild never leaves duplicate listeners behind. Every control gets its value from
     * setChecked before its listener is attached. That order matters: on freshly inflated views,
     * attaching first would let setChecked fire the listener, which saves again and, for night
     * mode or typography, starts another rebuild.
     */
    private static void CargarInterfaz(final Activity activity) {
        try {

            // Comes before setContentView so the layout is inflated after the theme call; on a
            // rebuild this is the only place the theme is reapplied.
            Colores.EstablecerTema(activity, false);
            activity.setContentView(R.layout.activity___ajustes);

            // A failure here, such as a view missing from the layout, skips only the rest of this
            // section; the sections after it are still wired.
            try {
                TextView explicacion_6 = activity.findViewById(R.id.explicacion_6);
                explicacion_6.setTypeface(Fuentes.nba_font);

                final Switch activar_modo_noche = activity.findViewById(R.id.activar_modo_noche);
                activar_modo_noche.setTypeface(Fuentes.coffee);
                // Set before the listener is attached so loading the stored value does not count
                // as a user change.
                activar_modo_noche.setChecked(_Ajustes.diseño_modo_noche);
                activar_modo_noche.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // The order is store, persist, reload colours, rebuild. The value must
                            // be stored before GuardarAjustes so the new value is saved, and
                            // Colores.CargarColores must run before CargarInterfaz so the rebuilt
                            // screen is drawn with the new colours.
                            _Ajustes.diseño_modo_noche = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                            Colores.CargarColores(activity);
                            // Re-entering CargarInterfaz from inside this listener throws away the
                            // switch that fired it; the new switch is created already checked to
                            // match, so its listener does not fire again.
                            CargarInterfaz(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch desactivar_tipografias = activity.findViewById(R.id.desactivar_tipografias);
                desactivar_tipografias.setTypeface(Fuentes.coffee);
                desactivar_tipografias.setChecked(_Ajustes.desactivar_tipografias_app);
                desactivar_tipografias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // Same order as night mode. The field is set and saved, then Fuentes
                            // is constructed before the rebuild, because the rebuild's setTypeface
                            // calls read the static Fuentes typefaces.
                            _Ajustes.desactivar_tipografias_app = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                            new Fuentes(activity);
                            CargarInterfaz(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TextView explicacion_1 = activity.findViewById(R.id.explicacion_1);
                explicacion_1.setTypeface(Fuentes.nba_font);

                final Switch valorar_con_decimales = activity.findViewById(R.id.valorar_con_decimales);
                valorar_con_decimales.setTypeface(Fuentes.coffee);
                valorar_con_decimales.setChecked(_Ajustes.usar_decimales_votacion);
                valorar_con_decimales.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // From here on, the listeners only store and save the value; they do
                            // not rebuild the screen, so the change shows up wherever the rest of
                            // the app reads the field.
                            _Ajustes.usar_decimales_votacion = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch valorar_pantalla_grande = activity.findViewById(R.id.valorar_pantalla_grande);
                valorar_pantalla_grande.setTypeface(Fuentes.coffee);
                valorar_pantalla_grande.setChecked(_Ajustes.priorizar_video);
                valorar_pantalla_grande.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.priorizar_video = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Only the container is hidden. The switch inside it is still loaded and bound
                // below, so a stored video_full_screen value keeps its value even while the row is
                // not shown.
                if (!DataAccess_ComprobarVersion.FullScreen_Valoracion_Video) {
                    activity.findViewById(R.id.valorar_full_screeen_layout).setVisibility(View.GONE);
                }

                final Switch valorar_full_screeen = activity.findViewById(R.id.valorar_full_screeen);
                valorar_full_screeen.setTypeface(Fuentes.coffee);
                valorar_full_screeen.setChecked(_Ajustes.video_full_screen);
                valorar_full_screeen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.video_full_screen = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch habilitar_puntos_extra_random_mode = activity.findViewById(R.id.habilitar_puntos_extra_random_mode);
                habilitar_puntos_extra_random_mode.setTypeface(Fuentes.coffee);
                habilitar_puntos_extra_random_mode.setChecked(_Ajustes.habilitar_puntos_extra_random_mode);
                habilitar_puntos_extra_random_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.habilitar_puntos_extra_random_mode = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                TextView votacion_ronda_general_escrito = activity.findViewById(R.id.votacion_ronda_general_escrito);
                votacion_ronda_general_escrito.setTypeface(Fuentes.coffee);

                RadioGroup seleccion_tipo = activity.findViewById(R.id.seleccion_tipo);
                RadioButton votacion_ronda = activity.findViewById(R.id.votacion_ronda);
                votacion_ronda.setTypeface(Fuentes.nba_font);
                RadioButton votacion_general = activity.findViewById(R.id.votacion_general);
                votacion_general.setTypeface(Fuentes.nba_font);

                // Both buttons are set from the one boolean, so exactly one of them starts
                // checked. This happens before the group listener is attached, so setup does not
                // trigger a save.
                votacion_ronda.setChecked(_Ajustes.priorizar_puntos_ronda);
                votacion_general.setChecked(!_Ajustes.priorizar_puntos_ronda);

                seleccion_tipo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        try {
                            // Any id other than the two buttons, for example the -1 a RadioGroup
                            // reports when its check is cleared, leaves priorizar_puntos_ronda
                            // unchanged but still saves.
                            switch (checkedId) {

                                case R.id.votacion_ronda: {
                                    _Ajustes.priorizar_puntos_ronda = true;
                                    break;
                                }
                                case R.id.votacion_general: {
                                    _Ajustes.priorizar_puntos_ronda = false;
                                    break;
                                }
                            }

                            // Saves outside the switch, so GuardarAjustes runs once for every
                            // group change whichever case matched.
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TextView explicacion_2 = activity.findViewById(R.id.explicacion_2);
                explicacion_2.setTypeface(Fuentes.nba_font);

                final Switch decimales_clasificacion = activity.findViewById(R.id.decimales_clasificacion);
                decimales_clasificacion.setTypeface(Fuentes.coffee);
                // Each of these three switches maps to its own independent field; toggling one
                // does not touch the other two.
                decimales_clasificacion.setChecked(_Ajustes.decimales_en_clasificacion);
                decimales_clasificacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.decimales_en_clasificacion = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch decimales_listas_batallas = activity.findViewById(R.id.decimales_listas_de_batallas);
                decimales_listas_batallas.setTypeface(Fuentes.coffee);
                decimales_listas_batallas.setChecked(_Ajustes.decimales_en_mostrar_lista_batallas);
                decimales_listas_batallas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.decimales_en_mostrar_lista_batallas = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch decimales_resultados_batalla = activity.findViewById(R.id.decimales_resultados_batalla);
                decimales_resultados_batalla.setTypeface(Fuentes.coffee);
                decimales_resultados_batalla.setChecked(_Ajustes.decimales_en_resultados_batalla);
                decimales_resultados_batalla.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.decimales_en_resultados_batalla = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TextView explicacion_3 = activity.findViewById(R.id.explicacion_3);
                explicacion_3.setTypeface(Fuentes.nba_font);

                final Switch silenciar_notificaciones_noticias_resultados = activity.findViewById(R.id.silenciar_notificaciones_noticias_resultados);
                silenciar_notificaciones_noticias_resultados.setTypeface(Fuentes.coffee);
                // Each notification switch writes only its own field and saves immediately. It
                // does not rebuild the screen, so the change takes effect when that field is next
                // read.
                silenciar_notificaciones_noticias_resultados.setChecked(_Ajustes.silenciar_notificaciones_noticias_resultados);
                silenciar_notificaciones_noticias_resultados.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.silenciar_notificaciones_noticias_resultados = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch silenciar_notificaciones_social_usuarios = activity.findViewById(R.id.silenciar_notificaciones_social_usuarios);
                silenciar_notificaciones_social_usuarios.setTypeface(Fuentes.coffee);
                silenciar_notificaciones_social_usuarios.setChecked(_Ajustes.silenciar_notificaciones_social_usuarios);
                silenciar_notificaciones_social_usuarios.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.silenciar_notificaciones_social_usuarios = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Switch silenciar_notificaciones_social_grupos = activity.findViewById(R.id.silenciar_notificaciones_social_grupos);
                silenciar_notificaciones_social_grupos.setTypeface(Fuentes.coffee);
                silenciar_notificaciones_social_grupos.setChecked(_Ajustes.silenciar_notificaciones_social_grupos);
                silenciar_notificaciones_social_grupos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.silenciar_notificaciones_social_grupos = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TextView explicacion_5 = activity.findViewById(R.id.explicacion_5);
                explicacion_5.setTypeface(Fuentes.nba_font);

                final Switch mostrar_en_izquierda_al_ganador = activity.findViewById(R.id.mostrar_en_izquierda_al_ganador);
                mostrar_en_izquierda_al_ganador.setTypeface(Fuentes.coffee);
                // The value is loaded and the listener attached even though the next statement
                // hides this switch, so the stored setting is kept but cannot be changed here.
                mostrar_en_izquierda_al_ganador.setChecked(_Ajustes.mostrar_en_izquierda_al_ganador);
                mostrar_en_izquierda_al_ganador.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.mostrar_en_izquierda_al_ganador = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Hidden after wiring; with the view GONE, the user cannot toggle it from this
                // screen.
                mostrar_en_izquierda_al_ganador.setVisibility(View.GONE);

                final Switch mostrar_puntos_de_la_batalla_sin_valorarla_antes = activity.findViewById(R.id.mostrar_puntos_de_la_batalla_sin_valorarla_antes);
                mostrar_puntos_de_la_batalla_sin_valorarla_antes.setTypeface(Fuentes.coffee);
                mostrar_puntos_de_la_batalla_sin_valorarla_antes.setChecked(_Ajustes.mostrar_puntos_de_la_batalla_sin_valorarla_antes);
                mostrar_puntos_de_la_batalla_sin_valorarla_antes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.mostrar_puntos_de_la_batalla_sin_valorarla_antes = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TextView explicacion_4 = activity.findViewById(R.id.explicacion_4);
                explicacion_4.setTypeface(Fuentes.nba_font);

                final Switch preguntar_antes_de_cerrar_app = activity.findViewById(R.id.preguntar_antes_de_cerrar_app);
                preguntar_antes_de_cerrar_app.setTypeface(Fuentes.coffee);
                // Like the others, this saves straight away; the field is read again only when the
                // screen is next built or by code elsewhere that reads it.
                preguntar_antes_de_cerrar_app.setChecked(_Ajustes.preguntar_antes_de_cerrar_app);
                preguntar_antes_de_cerrar_app.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            _Ajustes.preguntar_antes_de_cerrar_app = isChecked;
                            _Ajustes.GuardarAjustes(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // The outer catch mainly covers the theme and setContentView steps, since each section
            // below has its own catch; when those steps fail, the stack trace is printed and the
            // rest of the screen is not built.
            e.printStackTrace();
        }
    }
}
