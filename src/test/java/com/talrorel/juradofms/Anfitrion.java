package com.talrorel.juradofms;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorJurado;

/**
 * Robolectric as the app's host: starts the stand-in server, points the app at it, launches an
 * activity and follows the ones it starts, keeping a back stack. The app works on its own threads
 * and posts back to the main looper, which esperar() keeps running.
 */
public class Anfitrion {

    public final ServidorJurado servidor;
    public final Deque<ActivityController<? extends Activity>> pila = new ArrayDeque<>();
    /** Intents for other apps (pages, sharing) in the order they were sent. */
    public final List<Intent> externos = new ArrayList<>();
    private int pantallas = 0;

    public Anfitrion() throws Exception {
        servidor = ServidorJurado.iniciar();
        System.setProperty("juradofms.control", servidor.control());
    }

    public Activity lanzar(Class<? extends Activity> clase, Intent intent) {
        ActivityController<? extends Activity> controlador = Robolectric.buildActivity(clase, intent).setup();
        pila.push(controlador);
        return controlador.get();
    }

    public Activity actual() {
        return pila.isEmpty() ? null : pila.peek().get();
    }

    /**
     * Runs the main looper while the app's threads work, until cond holds (false after
     * milisegundos), opening the activities started meanwhile and closing the finished ones.
     */
    public boolean esperar(BooleanSupplier cond, long milisegundos) {
        long fin = System.currentTimeMillis() + milisegundos;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            seguir();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > fin) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Waits until an activity of that class is on top.
     */
    public <T extends Activity> T esperar(Class<T> clase) {
        esperar(() -> clase.isInstance(actual()), 15000);
        if (!clase.isInstance(actual())) throw new AssertionError("Se esperaba " + clase.getSimpleName() + " y está " + (actual() == null ? "nada" : actual().getClass().getSimpleName()));
        return clase.cast(actual());
    }

    @SuppressWarnings("unchecked")
    private void seguir() {
        Application aplicacion = RuntimeEnvironment.getApplication();
        // Robolectric hands back the most recent intent first; they are opened in the order started.
        Deque<Intent> intents = new ArrayDeque<>();
        Intent siguiente;
        while ((siguiente = Shadows.shadowOf(aplicacion).getNextStartedActivity()) != null) intents.push(siguiente);
        for (Intent intent : intents) {
            if (intent.getComponent() == null) {
                externos.add(intent);
                continue;
            }
            try {
                if (!pila.isEmpty() && !pila.peek().get().isFinishing()) pila.peek().pause();
                lanzar((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean cerrada = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(pila)) {
            if (c.get().isFinishing()) {
                pila.remove(c);
                c.pause().stop().destroy();
                cerrada = true;
            }
        }
        if (cerrada && !pila.isEmpty()) pila.peek().resume();
    }

    /**
     * The view with that id, in the dialog on screen or else in the activity.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T vista(int id) {
        View vista = dialogo() != null ? dialogo().findViewById(id) : null;
        return (T) (vista != null ? vista : actual().findViewById(id));
    }

    /**
     * Taps a view and lets the app react.
     */
    public void pulsar(int id) {
        View vista = vista(id);
        if (vista == null) throw new AssertionError("No hay vista " + actual().getResources().getResourceEntryName(id));
        vista.performClick();
        esperar(() -> false, 300);
    }

    /**
     * Taps a row of the list with that id.
     */
    public void elegir(int idLista, int posicion) {
        ListView lista = vista(idLista);
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        esperar(() -> false, 300);
    }

    /**
     * Starts the app from the launcher, with that user signed in on the device (0: none), and
     * waits for the calendar.
     */
    public void arrancar(int idUsuario) throws Exception {
        if (idUsuario > 0) sesionGuardada(idUsuario);
        lanzar(com.talrorel.juradofms.gui._cargando.Carga_MainActivity.class, null);
        esperar(com.talrorel.juradofms.gui.MainActivity.class);
    }

    /**
     * Taps an item of the bottom bar.
     */
    public void abajo(int id) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) vista(R.id.bottom_navigation_view)).setSelectedItemId(id);
        esperar(() -> false, 300);
    }

    /**
     * Taps an item of the drawer (the numeric ids of gui.Menu).
     */
    public void cajon(int id) {
        com.google.android.material.navigation.NavigationView cajon = vista(R.id.nav_view);
        ((com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener) actual()).onNavigationItemSelected(cajon.getMenu().findItem(id));
        esperar(() -> false, 300);
    }

    /**
     * Taps an item of the activity's options menu.
     */
    public void menu(int id) {
        Shadows.shadowOf(actual()).clickMenuItem(id);
        esperar(() -> false, 300);
    }

    /**
     * Turns the pager on screen that has that many pages to a page, as a swipe would.
     */
    public void pagina(int paginas, int posicion) {
        esperar(() -> Paginador(paginas) != null, 5000);
        androidx.viewpager.widget.ViewPager paginador = Paginador(paginas);
        if (paginador == null) throw new AssertionError("No hay paginador de " + paginas);
        paginador.setCurrentItem(posicion, false);
        esperar(() -> false, 300);
    }

    private androidx.viewpager.widget.ViewPager Paginador(int paginas) {
        List<View> vistas = new ArrayList<>();
        Todas(actual().getWindow().getDecorView(), vistas);
        for (View vista : vistas) {
            if (vista instanceof androidx.viewpager.widget.ViewPager && vista.isShown()
                    && ((androidx.viewpager.widget.ViewPager) vista).getAdapter() != null
                    && ((androidx.viewpager.widget.ViewPager) vista).getAdapter().getCount() == paginas) {
                return (androidx.viewpager.widget.ViewPager) vista;
            }
        }
        return null;
    }

    /**
     * The list on screen (of the page shown, where there are pages).
     */
    public ListView lista() {
        List<View> vistas = new ArrayList<>();
        Todas(actual().getWindow().getDecorView(), vistas);
        for (View vista : vistas) {
            if (vista instanceof ListView && vista.isShown() && vista.getGlobalVisibleRect(new android.graphics.Rect())) return (ListView) vista;
        }
        throw new AssertionError("No hay lista en pantalla");
    }

    /**
     * Adds the view and all the views inside it.
     */
    public static void Todas(View vista, List<View> vistas) {
        vistas.add(vista);
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) Todas(((ViewGroup) vista).getChildAt(i), vistas);
        }
    }

    /**
     * Taps a button of the AlertDialog on screen.
     */
    public void responder(int boton) {
        ((android.app.AlertDialog) dialogo()).getButton(boton).performClick();
        esperar(() -> false, 300);
    }

    /**
     * The user as signed in on the device (usuario.txt), as the app keeps it.
     */
    public void sesionGuardada(int idUsuario) throws Exception {
        try (FileOutputStream salida = RuntimeEnvironment.getApplication().openFileOutput("usuario.txt", 0)) {
            salida.write(String.valueOf(idUsuario).getBytes());
        }
    }

    /**
     * The dialog on screen, if any.
     */
    public Dialog dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo == null || !dialogo.isShowing()) return null;
        android.content.Context contexto = dialogo.getContext();
        while (!(contexto instanceof Activity) && contexto instanceof android.content.ContextWrapper)
            contexto = ((android.content.ContextWrapper) contexto).getBaseContext();
        return contexto == actual() ? dialogo : null;
    }

    /**
     * The texts shown by the activity (and by the dialog over it), after a layout at the
     * screen's size.
     */
    public String textos() {
        StringBuilder textos = new StringBuilder();
        Textos(Medir(actual().getWindow().getDecorView()), textos);
        if (dialogo() != null) Textos(Medir(dialogo().getWindow().getDecorView()), textos.append("[diálogo] "));
        return textos.toString().trim();
    }

    private static void Textos(View vista, StringBuilder textos) {
        if (!vista.isShown() || !vista.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) textos.append(((TextView) vista).getText()).append(" | ");
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) Textos(((ViewGroup) vista).getChildAt(i), textos);
        }
    }

    private static View Medir(View vista) {
        int ancho = vista.getResources().getDisplayMetrics().widthPixels, alto = vista.getResources().getDisplayMetrics().heightPixels;
        vista.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
        vista.layout(0, 0, ancho, alto);
        return vista;
    }

    /**
     * Saves a picture of the screen (with the dialog over it) as target/pantallas/NN_nombre.png.
     */
    public File foto(String nombre) throws Exception {
        View pantalla = Medir(actual().getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas lienzo = new Canvas(bitmap);
        pantalla.draw(lienzo);
        if (dialogo() != null) {
            View vista = Medir(dialogo().getWindow().getDecorView());
            lienzo.drawARGB(120, 0, 0, 0);
            vista.draw(lienzo);
        }
        File fichero = new File("target/pantallas", String.format("%02d_%s.png", ++pantallas, nombre));
        fichero.getParentFile().mkdirs();
        try (FileOutputStream salida = new FileOutputStream(fichero)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        return fichero;
    }

    public void cerrar() {
        servidor.parar();
    }
}
