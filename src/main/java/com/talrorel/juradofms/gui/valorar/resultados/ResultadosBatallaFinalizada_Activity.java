/*
 * Shows the results of one finished battle, read from the static valoracionBatalla, as a screen of
 * swipeable tabs with a navigation drawer. onCreate rebuilds the static menu list of tab titles,
 * and SectionsPagerAdapter uses that list for the tab count and titles. Each PlaceholderFragment
 * looks up its own title by position in the same list and picks its layout from it. The static
 * helpers fill per-round texts and charts from valoracionBatalla, so that object must be filled
 * before onCreate and the fragments run. Almost every step sits in its own try/catch that prints
 * the stack trace and carries on, so one failure leaves the rest of the screen working.
 */
package com.talrorel.juradofms.gui.valorar.resultados;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Twitter;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.notificaciones.Notificaciones_Enviar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ResultadosBatallaFinalizada_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static String error = "";
    /**
     * Set in onCreate and read by the static fragment, the click listeners and the static helpers
     * as their Context for Picasso, ads, sharing and notifications. Because it is static, each new
     * instance of the activity replaces the previous value.
     */
    public static Activity activity;
    /**
     * Static handles to the pager and its adapter, both assigned in onCreate after the menu list
     * is built.
     */
    public static ViewPager mViewPager;
    public static SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Tab titles in display order. A tab's position is the index into this list, both for
     * SectionsPagerAdapter and for PlaceholderFragment. With public votes the list is [COMUNIDAD,
     * RESULTADO, ANALISIS POR RONDA, GRAFICOS POR RONDA, EVOLUCIÓN GRAFICAMENTE], so position 1 is
     * RESULTADO. Without them the list holds four titles and position 1 is ANALISIS POR RONDA.
     */
    private static ArrayList<String> menu = new ArrayList<String>();
    /**
     * Single shared source of every number, name and chart value on this screen. The fragments and
     * helpers read it directly instead of receiving it as an argument.
     */
    public static ValoracionBatalla valoracionBatalla = new ValoracionBatalla();



    /**
     * Builds the drawer, toolbar, tab list and pager in that order. The menu list must be filled
     * before the adapter is created, because the adapter reports the list size as its page count.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            //Cambiamos el tema si es necesario
            Colores.EstablecerTema(ResultadosBatallaFinalizada_Activity.this, true);
            // The theme is applied before super.onCreate and setContentView so that the inflated
            // layout is drawn with it.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Stored before any fragment is created, since the fragments read this static field
            // during onCreateView.
            activity = this;

            // NUEVA ACTIVIDAD
            Premium.IncrementarNuevaActividad();
            // The same call is repeated four times in a row, so comprobarMostrarAnuncio runs only
            // after all four calls have taken effect.
            Premium.IncrementarNuevaActividad();
            Premium.IncrementarNuevaActividad();
            Premium.IncrementarNuevaActividad();
            Premium.comprobarMostrarAnuncio(ResultadosBatallaFinalizada_Activity.this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's navigation button. syncState makes the
            // button icon match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Adds the app's own entries to the drawer menu. onResume repeats this call, so the
            // entries are added again each time the screen returns to the foreground.
            Menu.addMenuItemInNavMenuDrawer(activity); // Agregar elementos al menu

            try {
                // The list is static and outlives earlier instances of this screen. Clearing it
                // first stops a second visit from appending a second set of titles and doubling
                // the tab count.
                menu.clear();

                // Si hay votaciones y su publico lo hacemos saber
                if (valoracionBatalla.publico && valoracionBatalla.total_valoraciones() > 0)
                    menu.add("COMUNIDAD");

                // These four titles are always added. Only COMUNIDAD depends on the data, so the
                // list has four or five entries.
                menu.add("RESULTADO");
                menu.add("ANALISIS POR RONDA");
                menu.add("GRAFICOS POR RONDA");
                menu.add("EVOLUCIÓN GRAFICAMENTE");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Create the adapter that will return a fragment for each of the
            // sections of the activity.
            try {
                // Created after the menu list is final. The adapter's getCount and getPageTitle
                // read that list live, so any later change to it would desync the tabs.
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                // Set up the ViewPager with the sections adapter.
                mViewPager = findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);

                TabLayout tabLayout = findViewById(R.id.tabs);
                // Scrollable mode lets up to five long titles fit on a phone width without being
                // squeezed.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // Binding the TabLayout to the pager makes the tabs take their labels from
                // SectionsPagerAdapter.getPageTitle and keeps tab selection and swiping in step.
                tabLayout.setupWithViewPager(mViewPager);

                // El menu de abajo no sirve
                BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view);
                // This layout is shared with other screens; its bottom navigation bar has no role
                // here and is removed from the layout with GONE.
                bottomNavigationView.setVisibility(View.GONE);

                // Banner de anuncios
                Premium.ControlarBanner(ResultadosBatallaFinalizada_Activity.this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Menu.addMenuItemInNavMenuDrawer(activity); // Agregar elementos al menu
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer item handling lives in Menu, which receives this activity so it can act on it.
        return Menu.onNavigationItemSelected(item, ResultadosBatallaFinalizada_Activity.this);
    }


    /*******************************************************************************************************************************************************************
     INTERFAZ
     *******************************************************************************************************************************************************************/

    public static void CargarInterfazModalidad(int ronda, TextView nombre, TextView ganador, TextView perdedor) {
        // Fills one row of the per-round analysis table. ronda is a zero-based round index; the
        // caller passes 0 to 5 for the easy, hard, tematicas, personajes, sangre and deluxe rows.
        // The first view only gets a font and keeps its text. The second view, named ganador here,
        // shows evolucionRonda(ronda), and the third, named perdedor, shows
        // evolucionGeneral(ronda). In the caller these are the ...1 and ...2 views under the
        // ganador_ronda and ganador_general headings.
        try {
            nombre.setTypeface(Fuentes.nba_font);
            ganador.setTypeface(Fuentes.coffee);
            perdedor.setTypeface(Fuentes.coffee);

            ganador.setText(valoracionBatalla.evolucionRonda(ronda));
            perdedor.setText(valoracionBatalla.evolucionGeneral(ronda));
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Draws a grouped bar chart with one green bar for the winner and one red bar for the loser
     * per round. The bars come from puntosRondaGanador and puntosRondaPerdedor, and the x labels
     * come from rondasBatalla.
     */
    public static void CargarGrafico_BarChart(BarChart barChart) {
        try {
            barChart.setDrawBarShadow(false);
            // The description is disabled here, so the text set on it a few lines below is not
            // drawn.
            barChart.getDescription().setEnabled(false);

            // scaling can now only be done on x- and y-axis separately
            barChart.setPinchZoom(false);

            barChart.setDrawGridBackground(false);

            // text del grafico
            barChart.getDescription().setText(valoracionBatalla.ganador.nombre_artistico + " vs " + valoracionBatalla.perdedor.nombre_artistico);
            barChart.getDescription().setTextSize(16f);

            // leyenda del grafico
            Legend l = barChart.getLegend();
            l.setEnabled(true);
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setWordWrapEnabled(true);

            // nombre de las rondas
            final ArrayList<String> rondasBatalla = valoracionBatalla.rondasBatalla();

            try {
                // The formatter and axis setup sit in their own try block, so a failure here still
                // lets the bars below be added.
                final LabelFormatter labelFormatter = new LabelFormatter(barChart, rondasBatalla);

                // configuración de etiquetas de abajo
                XAxis xAxis = barChart.getXAxis();
                xAxis.setCenterAxisLabels(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                // Labels are drawn in a transparent colour, so the formatter still runs but no
                // round names are visible under the bars.
                xAxis.setTextColor(Color.TRANSPARENT);
                xAxis.setTextSize(10);
                xAxis.setAxisLineColor(Color.BLACK);
                // Starts the x axis at 1, matching fromX passed to groupBars below, so the first
                // group is not clipped.
                xAxis.setAxisMinimum(1f);
                xAxis.setValueFormatter(labelFormatter);
            } catch (Exception ex){
                ex.printStackTrace();
            }

            try {
                // configuración de anotaciones del eje y izquierda
                YAxis leftAxis = barChart.getAxisLeft();
                leftAxis.setTextColor(Color.BLACK);
                leftAxis.setTextSize(12f);
                leftAxis.setAxisLineColor(Color.BLACK);
                leftAxis.setDrawGridLines(false);
                leftAxis.setGranularity(2f);
                // The true flag forces exactly five evenly spaced labels on the left axis, taking
                // precedence over the granularity of 2.
                leftAxis.setLabelCount(5, true);
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            } catch(Exception ex){
                ex.printStackTrace();
            }

            barChart.getAxisRight().setEnabled(false);

            try {
                // obtención de puntos
                final ArrayList<Float> puntosRondaGanador = valoracionBatalla.puntosRondaGanador();
                final ArrayList<Float> puntosRondaPerdedor = valoracionBatalla.puntosRondaPerdedor();

                // agregación de barras del grafico
                ArrayList<BarEntry> valuesGanador = new ArrayList<>();
                ArrayList<BarEntry> valuesPerdedor = new ArrayList<>();
                // Iterates over the winner's list and indexes the loser's list with the same i, so
                // the loser list must be at least as long as the winner's. A shorter loser list
                // throws, the catch skips the chart data, and no bars are drawn. Each BarEntry's x
                // value i is later overwritten by groupBars.
                for (int i = 0; i < puntosRondaGanador.size(); i++) {
                    valuesGanador.add(new BarEntry(i, puntosRondaGanador.get(i)));
                    valuesPerdedor.add(new BarEntry(i, puntosRondaPerdedor.get(i)));
                }

                // Each data set's label is an artist's name, so the legend shows which colour
                // belongs to whom.
                BarDataSet set1 = new BarDataSet(valuesGanador, valoracionBatalla.ganador.nombre_artistico);
                set1.setColor(Color.GREEN);
                BarDataSet set2 = new BarDataSet(valuesPerdedor, valoracionBatalla.perdedor.nombre_artistico);
                set2.setColor(Color.RED);
                // Highlighting is off, so tapping a bar does not mark it.
                set1.setHighlightEnabled(false);
                set2.setHighlightEnabled(false);

                // desabilitar la visualización de valores de barras
                set1.setDrawValues(false);
                set2.setDrawValues(false);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);

                BarData data = new BarData(dataSets);

                // The bar width must be set before grouping, because groupBars sizes each group
                // from it.
                data.setBarWidth(0.25f); // set custom bar width
                barChart.setData(data);

                // AGRUPAR BARRAS
                barChart.setScaleEnabled(true);
                // Each group is 2 × (0.25 + 0) + 0.15 = 0.65 x units wide, with the winner and
                // loser bars touching because barSpace is 0. Groups start at x = 1, 1.65, 2.30 and
                // so on.
                float groupSpace = 0.15f;
                float barSpace = 0f;
                float fromX = 1f;
                // groupBars repositions the entries already in the chart, so it only works after
                // setData.
                barChart.groupBars(fromX, groupSpace, barSpace);

                // Forces a redraw now that the data and group layout are set.
                barChart.invalidate();
            } catch(Exception ex){
                ex.printStackTrace();
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Draws how the point difference evolves round by round as a grey line. Two dashed horizontal
     * lines mark plus and minus puntos_minimos_replica, labelled with the winner's and the loser's
     * names. Positive differences lean toward the winner's line and negative ones toward the
     * loser's.
     */
    public static void CargarGrafico_LineChart(LineChart lineChart) {
        try {
            lineChart.setTouchEnabled(true);
            lineChart.setPinchZoom(true);
            lineChart.getDescription().setText("Barras FMS");

            // The left y axis and the x axis are hidden, so only the lines, the right axis and the
            // legend are shown.
            lineChart.getAxisLeft().setEnabled(false);
            lineChart.getXAxis().setEnabled(false);
            lineChart.getXAxis().setDrawGridLines(false);

            Legend lg = lineChart.getLegend();
            lg.setEnabled(true);
            lg.setForm(Legend.LegendForm.CIRCLE);
            lg.setWordWrapEnabled(true);

            // obtención de puntos
            ArrayList<Entry> valuesGanador = new ArrayList<>();
            ArrayList<Entry> valuesPerdedor = new ArrayList<>();
            ArrayList<Entry> values = new ArrayList<>();
            final ArrayList<Float> puntosRondaGanador = valoracionBatalla.puntosEvolucionGanador();
            final ArrayList<Float> puntosRondaPerdedor = valoracionBatalla.puntosEvolucionPerdedor();
            // The loop takes its length from the winner's evolution list and reads the loser's
            // list at the same index, so both lists need matching lengths.
            for (int i = 0; i < puntosRondaGanador.size(); i++) {
                // X positions start at 1, so the first round is plotted at 1 rather than 0.
                float val1 = i + 1;
                // Difference of accumulated points at this round. For example, winner 12 and loser
                // 9 gives a point at +3, and a round the loser led 7 to 10 gives −3.
                values.add(new Entry(val1, puntosRondaGanador.get(i) - puntosRondaPerdedor.get(i)));
                // Both limit lines get one point per round at the same height, which draws a flat
                // line across the whole chart. If puntos_minimos_replica returns 5, the lines sit
                // at +5 and −5.
                valuesGanador.add(new Entry(val1, valoracionBatalla.puntos_minimos_replica())); // agregar linea discontinua para el ganador
                valuesPerdedor.add(new Entry(val1, -valoracionBatalla.puntos_minimos_replica())); // agregar linea discontinua para el perdedor
            }

            // mostrar limites de replica
            LineDataSet setGanador = new LineDataSet(valuesGanador, valoracionBatalla.ganador.nombre_artistico);
            setGanador.setColor(Color.GREEN);
            setGanador.enableDashedLine(15f, 15f, 0f);
            // The circle colours are transparent and the radius tiny, so the limit lines show no
            // point markers.
            setGanador.setCircleColor(Color.TRANSPARENT);
            setGanador.setCircleColorHole(Color.TRANSPARENT);
            setGanador.setCircleRadius(0.1f);

            // mostrar limites de replica
            LineDataSet setPerdedor = new LineDataSet(valuesPerdedor, valoracionBatalla.perdedor.nombre_artistico);
            setPerdedor.setColor(Color.RED);
            setPerdedor.enableDashedLine(15f, 15f, 0f);
            setPerdedor.setCircleColor(Color.TRANSPARENT);
            setPerdedor.setCircleColorHole(Color.TRANSPARENT);
            setPerdedor.setCircleRadius(0.1f);

            // mostrar evolución de la batalla
            LineDataSet setDifeerencia = new LineDataSet(values, "Diferencia de puntos");
            setDifeerencia.setDrawIcons(false);
            setDifeerencia.enableDashedLine(10f, 5f, 0f);
            setDifeerencia.enableDashedHighlightLine(10f, 5f, 0f);
            setDifeerencia.setColor(Color.DKGRAY);
            setDifeerencia.setCircleColor(Color.DKGRAY);
            setDifeerencia.setLineWidth(1f);
            setDifeerencia.setCircleRadius(3f);
            setDifeerencia.setDrawCircleHole(false);
            setDifeerencia.setValueTextSize(9f);
            setDifeerencia.setDrawFilled(false);
            setDifeerencia.setFormLineWidth(1f);
            setDifeerencia.setFormLineDashEffect(new DashPathEffect(new float[]{5f, -5f}, 0f));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // The order of the sets decides drawing order and legend order: winner limit, loser
            // limit, then the difference.
            dataSets.add(setGanador); // add the data sets
            dataSets.add(setPerdedor); // add the data sets
            dataSets.add(setDifeerencia); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Turns an x-axis value into a round name. The value is truncated to an int and used as an
     * index into rondasBatalla, so 1.65 reads index 1. An index outside the list is caught and
     * gives an empty label, so a bad position never breaks the chart.
     */
    private static class LabelFormatter implements IAxisValueFormatter {
        ArrayList<String> rondasBatalla;
        BarLineChartBase<?> chart;

        LabelFormatter(BarLineChartBase<?> chart, ArrayList<String> rondasBatalla){
            this.chart = chart;
            this.rondasBatalla = rondasBatalla;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            try {
                return rondasBatalla.get((int) value);
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }
    }

    /*******************************************************************************************************************************************************************
     TABS
     *******************************************************************************************************************************************************************/

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Supplies one page per entry in the static menu list. Both the page count and the titles
         * come from that list, so they always match what onCreate built.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position);
        }

        /**
         * Returns 4 or 5, depending on whether onCreate added COMUNIDAD.
         */
        @Override
        public int getCount() {
            return menu.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond the list is caught and produces an empty title.
            try {
                return menu.get(position);
            } catch(Exception ex){
                ex.printStackTrace();
                return "";
            }
        }
    }

    /*******************************************************************************************************************************************************************
     PESTAÑA
     *******************************************************************************************************************************************************************/
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Bundle key under which newInstance stores the tab position, read back in onCreateView.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework re-creates fragments through this public no-argument constructor. The
         * position therefore travels in the arguments Bundle rather than in a constructor
         * parameter.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Stores only the tab position. The fragment looks up its title in menu when its view
            // is built.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Chooses a layout by matching the tab title at this position: RESULTADO and COMUNIDAD
         * share a results layout, and each chart tab has its own. Any unmatched title, or any
         * exception outside the inner try blocks, falls back to the list layout. A null view is
         * therefore never returned.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView;

            try {
                // Checked on every tab view creation. The result and community tabs check a second
                // time below.
                Premium.comprobarMostrarAnuncio(activity);

                // obtenemos el numero de la sessión
                int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
                // Position-to-title lookup; the position must still be valid for the current menu
                // list, or the outer catch shows the fallback layout.
                final String nombre = menu.get(sectionNumber);

                // Both tabs use the same layout. The shared parts, such as names, photos, total
                // points and the winner line, are filled first. The tab-specific sections are then
                // hidden and only the one for this title is shown again.
                if (nombre.equals("RESULTADO") || nombre.equals("COMUNIDAD")) {
                    rootView = inflater.inflate(R.layout.fragment_resultados_batalla_fms_amigo, container, false);

                    try {
                        Premium.comprobarMostrarAnuncio(activity);

                        Batalla_FMS batalla_fms = valoracionBatalla.batalla_fms;

                        // The winner is always placed on the left (…1 views) and the loser on the
                        // right (…2 views), in every tab.
                        Artista artista1 = valoracionBatalla.ganador;
                        Artista artista2 = valoracionBatalla.perdedor;

                        ((TextView) rootView.findViewById(R.id.nombre1)).setText(artista1.nombre_artistico);
                        ((TextView) rootView.findViewById(R.id.nombre1)).setTypeface(Fuentes.michelangelo);
                        Picasso.with(activity).load(artista1.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista1));

                        ((TextView) rootView.findViewById(R.id.nombre2)).setText(artista2.nombre_artistico);
                        ((TextView) rootView.findViewById(R.id.nombre2)).setTypeface(Fuentes.michelangelo);
                        Picasso.with(activity).load(artista2.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista2));

                        // Los puntos siempre se muestran
                        ((TextView) rootView.findViewById(R.id.puntos1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.puntosGanador, _Ajustes.decimales_en_resultados_batalla));
                        ((TextView) rootView.findViewById(R.id.puntos2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.puntosPerdedor, _Ajustes.decimales_en_resultados_batalla));
                        // The heading names the winner and says "sin replica" or "con replica"
                        // depending on valoracionBatalla.replica().
                        if (!valoracionBatalla.replica()) {
                            ((TextView) rootView.findViewById(R.id.textView18)).setText("Gana " + artista1.nombre_artistico + " sin replica");
                        } else {
                            ((TextView) rootView.findViewById(R.id.textView18)).setText("Gana " + artista1.nombre_artistico + " con replica");
                        }

                        // Both optional sections start hidden so that exactly one becomes visible,
                        // chosen by the title below.
                        rootView.findViewById(R.id.estadisticas_votaciones).setVisibility(View.GONE);
                        rootView.findViewById(R.id.puntuacionesLayout).setVisibility(View.GONE);

                        // Si queremos ver los resultados
                        if (nombre.equals("RESULTADO")) {
                            rootView.findViewById(R.id.puntuacionesLayout).setVisibility(View.VISIBLE);
                            try {
                                // Mostramos los resultados técnicos
                                ((TextView) rootView.findViewById(R.id.easy1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.easyGanador, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.easy2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.easyPerdedor, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.hard1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.hardGanador, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.hard2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.hardPerdedor, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.tematica1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.tematicasGanador, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.tematica2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.tematicasPerdedor, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.personajes1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.personajesGanador, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.personajes2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.personajesPerdedor, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.sangre1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.sangreGanador, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.sangre2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.sangrePerdedor, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.deluxe1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.deluxeGanador, _Ajustes.decimales_en_resultados_batalla));
                                ((TextView) rootView.findViewById(R.id.deluxe2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.deluxePerdedor, _Ajustes.decimales_en_resultados_batalla));

                                // Arreglar temáticas
                                if (batalla_fms.jornada.edicion_fms.año >= 2020)
                                    ((TextView) rootView.findViewById(R.id.personajes)).setText("Random mode");

                                // arreglar torneos
                                if (valoracionBatalla.batalla_fms.torneo_fms) {
                                    // dejar visible como minimo las modalidades cubiertas
                                    final int ronda = valoracionBatalla.batalla_fms.ronda;

                                    if (valoracionBatalla.batalla_fms.ronda == 2) {
                                        ((TextView) rootView.findViewById(R.id.easy)).setText("Hard mode");
                                        ((TextView) rootView.findViewById(R.id.hard)).setText("Xtreme mode");

                                        rootView.findViewById(R.id.tematicas_layout).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.personajes_layout).setVisibility(View.GONE);
                                    }

                                    if (valoracionBatalla.batalla_fms.ronda == 3) {
                                        ((TextView) rootView.findViewById(R.id.personajes)).setText("Random mode");

                                        rootView.findViewById(R.id.easy_layout).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.tematicas_layout).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.deluxe_layout).setVisibility(View.GONE);
                                    }

                                    if (valoracionBatalla.batalla_fms.ronda == 4) {
                                        rootView.findViewById(R.id.hard_layout).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.personajes_layout).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.sangre_layout).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Community view: the total vote count plus, for each result 3-0, 2-1, 1-2
                        // and 0-3, its percentage and its raw count.
                        if (nombre.equals("COMUNIDAD")) {
                            rootView.findViewById(R.id.estadisticas_votaciones).setVisibility(View.VISIBLE);

                            try {
                                ((TextView) rootView.findViewById(R.id.numero_votaciones_escrito)).setTypeface(Fuentes.coffee);
                                ((TextView) rootView.findViewById(R.id.numero_votaciones)).setTypeface(Fuentes.numeros);

                                ((TextView) rootView.findViewById(R.id.numero_votaciones)).setText("" + valoracionBatalla.total_valoraciones());

                                ((TextView) rootView.findViewById(R.id.explicacion_1)).setTypeface(Fuentes.coffee);
                                ((TextView) rootView.findViewById(R.id.explicacion_2)).setTypeface(Fuentes.coffee);

                                final TextView pct_res3_0 = rootView.findViewById(R.id.pct_res_3_0);
                                final TextView pct_res2_1 = rootView.findViewById(R.id.pct_res_2_1);
                                final TextView pct_res1_2 = rootView.findViewById(R.id.pct_res_1_2);
                                final TextView pct_res0_3 = rootView.findViewById(R.id.pct_res_0_3);

                                pct_res3_0.setTypeface(Fuentes.numeros);
                                pct_res2_1.setTypeface(Fuentes.numeros);
                                pct_res1_2.setTypeface(Fuentes.numeros);
                                pct_res0_3.setTypeface(Fuentes.numeros);

                                // Each percentage from the pct_res methods is shown as returned,
                                // with a "%" suffix.
                                pct_res3_0.setText(valoracionBatalla.pct_res3_0() + "%");
                                pct_res2_1.setText(valoracionBatalla.pct_res2_1() + "%");
                                pct_res1_2.setText(valoracionBatalla.pct_res1_2() + "%");
                                pct_res0_3.setText(valoracionBatalla.pct_res0_3() + "%");

                                final TextView numeros_res3_0 = rootView.findViewById(R.id.numeros_res_3_0);
                                final TextView numeros_res2_1 = rootView.findViewById(R.id.numeros_res_2_1);
                                final TextView numeros_res1_2 = rootView.findViewById(R.id.numeros_res_1_2);
                                final TextView numeros_res0_3 = rootView.findViewById(R.id.numeros_res_0_3);

                                numeros_res3_0.setTypeface(Fuentes.nba_font);
                                numeros_res2_1.setTypeface(Fuentes.nba_font);
                                numeros_res1_2.setTypeface(Fuentes.nba_font);
                                numeros_res0_3.setTypeface(Fuentes.nba_font);

                                // Raw counts are wrapped in parentheses, so 12 votes for 3-0 shows
                                // as "(12)".
                                numeros_res3_0.setText("(" + valoracionBatalla.res3_0 + ")");
                                numeros_res2_1.setText("(" + valoracionBatalla.res2_1 + ")");
                                numeros_res1_2.setText("(" + valoracionBatalla.res1_2 + ")");
                                numeros_res0_3.setText("(" + valoracionBatalla.res0_3 + ")");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // Listener botón compartir
                        rootView.findViewById(R.id.compartir).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    System.out.println("Twitter.Valoracion");
                                    Twitter.PublicarTweet(Twitter.Valoracion(valoracionBatalla, valoracionBatalla.publico), activity);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // Listener botón notificación
                        ImageButton notificacion = rootView.findViewById(R.id.notificacion);

                        // si el usuario no ha iniciado sesión o no es el administrador no mostramos el botón de notificación
                        if (!UsuarioGeneral.logeado || UsuarioGeneral.idUsuario != 1) {
                            notificacion.setVisibility(View.GONE);
                        } else {
                            notificacion.setVisibility(View.VISIBLE);
                            notificacion.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Builds a community battle notification from
                                    // valoracionBatalla and sends it through
                                    // Notificaciones_Enviar.
                                    Notificaciones_Enviar.Enviar_Notificacion(Notificaciones_Enviar.ConseguirNotificacion_BatallaComunidad(valoracionBatalla), activity);
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Fonts are applied to every row in this layout, including rows hidden above,
                    // so a row shown later already has its font.
                    try {
                        ((TextView) rootView.findViewById(R.id.textView18)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.easy)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.hard)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.tematica)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.personajes)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.sangre)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.deluxe)).setTypeface(Fuentes.nba_font);

                        ((TextView) rootView.findViewById(R.id.puntos1)).setTypeface(Fuentes.hardcore_poster);
                        ((TextView) rootView.findViewById(R.id.puntos2)).setTypeface(Fuentes.hardcore_poster);

                        ((TextView) rootView.findViewById(R.id.easy1)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.easy2)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.hard1)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.hard2)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.tematica1)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.tematica2)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.personajes1)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.personajes2)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.sangre1)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.sangre2)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.deluxe1)).setTypeface(Fuentes.numeros);
                        ((TextView) rootView.findViewById(R.id.deluxe2)).setTypeface(Fuentes.numeros);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (nombre.equals("ANALISIS POR RONDA")) {
                    // Round analysis shares the name and photo header with the results tab but
                    // uses its own layout with the per-round table.
                    rootView = inflater.inflate(R.layout.fragment_resultados_batalla_fms_graficos, container, false);

                    try {
                        final Artista artista1 = valoracionBatalla.ganador;
                        final Artista artista2 = valoracionBatalla.perdedor;

                        ((TextView) rootView.findViewById(R.id.nombre1)).setText(artista1.nombre_artistico);
                        ((TextView) rootView.findViewById(R.id.nombre1)).setTypeface(Fuentes.michelangelo);
                        Picasso.with(activity).load(artista1.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista1));

                        ((TextView) rootView.findViewById(R.id.nombre2)).setText(artista2.nombre_artistico);
                        ((TextView) rootView.findViewById(R.id.nombre2)).setTypeface(Fuentes.michelangelo);
                        Picasso.with(activity).load(artista2.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista2));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // Arreglamos el tema de la personalización de las temáticas
                        final Batalla_FMS batalla_fms = FuncionesAuxiliares.conseguir_batallas_fms(valoracionBatalla.batalla_fms.idBatalla_FMS);
                        if (batalla_fms.jornada.edicion_fms.año >= 2020)
                            ((TextView) rootView.findViewById(R.id.personajes)).setText("Random mode");

                        // Arreglamos el tema de los torneos
                        if (valoracionBatalla.batalla_fms.torneo_fms) {
                            final int ronda = valoracionBatalla.batalla_fms.ronda;

                            if (valoracionBatalla.batalla_fms.ronda == 2) {
                                ((TextView) rootView.findViewById(R.id.easy)).setText("Hard mode");
                                ((TextView) rootView.findViewById(R.id.hard)).setText("Xtreme mode");

                                rootView.findViewById(R.id.tematicas_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.personajes_layout).setVisibility(View.GONE);
                            }

                            if (valoracionBatalla.batalla_fms.ronda == 3) {
                                ((TextView) rootView.findViewById(R.id.personajes)).setText("Random mode");

                                rootView.findViewById(R.id.easy_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.tematicas_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.deluxe_layout).setVisibility(View.GONE);
                            }

                            if (valoracionBatalla.batalla_fms.ronda == 4) {
                                rootView.findViewById(R.id.hard_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.personajes_layout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.sangre_layout).setVisibility(View.GONE);
                            }

                            // In tournament battles this view is hidden in addition to the
                            // per-round rows.
                            rootView.findViewById(R.id.linearLayout3).setVisibility(View.GONE);
                        }

                        ((TextView) rootView.findViewById(R.id.modalidad)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.ganador_ronda)).setTypeface(Fuentes.nba_font);
                        ((TextView) rootView.findViewById(R.id.ganador_general)).setTypeface(Fuentes.nba_font);

                        // The indices 0 to 5 fix the row order, from easy down to deluxe, and must
                        // match the round order inside valoracionBatalla. Rows hidden for
                        // tournaments are still filled, just not shown.
                        CargarInterfazModalidad(0, (TextView) rootView.findViewById(R.id.easy), (TextView) rootView.findViewById(R.id.easy1), (TextView) rootView.findViewById(R.id.easy2));
                        CargarInterfazModalidad(1, (TextView) rootView.findViewById(R.id.hard), (TextView) rootView.findViewById(R.id.hard1), (TextView) rootView.findViewById(R.id.hard2));
                        CargarInterfazModalidad(2, (TextView) rootView.findViewById(R.id.tematicas), (TextView) rootView.findViewById(R.id.tematicas1), (TextView) rootView.findViewById(R.id.tematicas2));
                        CargarInterfazModalidad(3, (TextView) rootView.findViewById(R.id.personajes), (TextView) rootView.findViewById(R.id.personajes1), (TextView) rootView.findViewById(R.id.personajes2));
                        CargarInterfazModalidad(4, (TextView) rootView.findViewById(R.id.sangre), (TextView) rootView.findViewById(R.id.sangre1), (TextView) rootView.findViewById(R.id.sangre2));
                        CargarInterfazModalidad(5, (TextView) rootView.findViewById(R.id.deluxe), (TextView) rootView.findViewById(R.id.deluxe1), (TextView) rootView.findViewById(R.id.deluxe2));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (nombre.equals("GRAFICOS POR RONDA")) {
                    // Bar chart tab: the chart view is configured and filled by
                    // CargarGrafico_BarChart.
                    rootView = inflater.inflate(R.layout.fragment_grafico_barchart, container, false);

                    try {
                        CargarGrafico_BarChart((BarChart) rootView.findViewById(R.id.barchart));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (nombre.equals("EVOLUCIÓN GRAFICAMENTE")) {
                    // Line chart tab: the chart view is configured and filled by
                    // CargarGrafico_LineChart.
                    rootView = inflater.inflate(R.layout.fragment_grafico_linechart, container, false);

                    try {
                        CargarGrafico_LineChart((LineChart) rootView.findViewById(R.id.linechart));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else
                    rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception outside the inner try blocks, such as missing arguments or an
                // out-of-range position, replaces the view with the fallback list layout. Part of
                // a view already inflated for this tab is discarded.
                rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            }

            return rootView;
        }
    }
}
