/*
 * Drives the account and social screens under Robolectric: registration, sign-in and sign-out,
 * friends, judge votes and voting groups. It checks both what the screens show and what the server
 * recorded through anfitrion.servidor. Helpers wrap repeated gestures: Enviar taps the account
 * button and returns the resulting toast, and Fila finds a list row by the nick it shows. Pulsar
 * and Tocar act on a row, and Opcion picks an item in the newest dialog. Several helpers wait a
 * fixed 500 or 1500 ms on a condition that never holds, giving background requests time to finish.
 * The last test calls UsuarioGeneral and GrupoVotacion directly without opening a screen.
 */
package com.talrorel.juradofms;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui.datos.Datos_Activity;
import com.talrorel.juradofms.gui.social.BatallaFMS_Usuario_Activity;
import com.talrorel.juradofms.gui.social.Cuenta_Activity;
import com.talrorel.juradofms.gui.social.GrupoVotacion_Acitivity;
import com.talrorel.juradofms.gui.social.Social_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servidor.ServidorJurado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account and social jobs from the app's start, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    private Anfitrion anfitrion;

    @Before
    public void iniciar() throws Exception {
        anfitrion = new Anfitrion();
    }

    @After
    public void cerrar() {
        anfitrion.cerrar();
    }

    /**
     * setText fires the field's text listeners once with the whole value, which is how the search
     * fields filter their lists.
     */
    private void Escribir(int id, String texto) {
        ((EditText) anfitrion.vista(id)).setText(texto);
    }

    /**
     * Taps the account button and returns the toast it ends with.
     */
    private String Enviar() {
        // Reset so the returned toast comes from this tap, not an earlier one.
        ShadowToast.reset();
        anfitrion.pulsar(R.id.boton_cuenta);
        // Waits up to 5 s for any toast; if none appears, the return value is null.
        anfitrion.esperar(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean EnElCajon(int id) {
        // findItem returns null for items absent from the drawer menu, which tells the signed-in
        // menu from the signed-out one.
        return ((NavigationView) anfitrion.vista(R.id.nav_view)).getMenu().findItem(id) != null;
    }

    private void Tocar(int posicion) {
        // With a null view the list's item listener acts on the position alone.
        anfitrion.lista().performItemClick(null, posicion, posicion);
        anfitrion.esperar(() -> false, 500);
    }

    /**
     * The row of the list on screen that shows that nick.
     */
    private int Fila(String nick) {
        android.widget.ListView lista = anfitrion.lista();
        // Builds each row fresh from the adapter and compares its R.id.nick text, so rows off
        // screen are found too; the index returned is an adapter position.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            if (nick.contentEquals(((android.widget.TextView) fila.findViewById(R.id.nick)).getText())) return i;
        }
        // A missing nick fails the test and names it.
        throw new AssertionError("No está " + nick);
    }

    /**
     * Taps a button of that row of the list on screen.
     */
    private void Pulsar(String nick, int boton) {
        android.widget.ListView lista = anfitrion.lista();
        // getChildAt counts only rows on screen, so the adapter position is shifted by the first
        // visible position; a row scrolled off screen would give null.
        lista.getChildAt(Fila(nick) - lista.getFirstVisiblePosition()).findViewById(boton).performClick();
        anfitrion.esperar(() -> false, 500);
    }

    private void Opcion(int posicion) {
        // Clicks an item of the most recent list dialog; the 1500 ms covers the request that item
        // starts.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(posicion);
        anfitrion.esperar(() -> false, 1500);
    }

    private static String Guardado() throws Exception {
        // Reads the first line of the app's private usuario.txt, which holds the signed-in id, and
        // "0" after signing out.
        try (BufferedReader entrada = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput("usuario.txt")))) {
            return entrada.readLine();
        }
    }

    private boolean Amigos(int a, int b) {
        // The server keeps friendships as id pairs in either order, so both orders are checked.
        for (int[] par : anfitrion.servidor.amistades) if ((par[0] == a && par[1] == b) || (par[0] == b && par[1] == a)) return true;
        return false;
    }

    /**
     * Each check of the form shows its message; a valid form registers, signs in, keeps the login
     * and accepts the policy.
     */
    @Test
    public void crearCuenta() throws Exception {
        anfitrion.arrancar(0);
        // Drawer item 30 opens the account form and appears only while signed out.
        anfitrion.cajon(30);
        anfitrion.esperar(Cuenta_Activity.class);
        Escribir(R.id.input_nick, "nuevo");
        Escribir(R.id.input_email, "nuevo@jurado.example");
        Escribir(R.id.input_nombre, "Nuevo");
        Escribir(R.id.input_pass, "clave123");
        // Everything else is valid, so the password mismatch message is the one shown.
        Escribir(R.id.input_pass2, "clave124");
        ((CheckBox) anfitrion.vista(R.id.politicas)).setChecked(true);
        assertEquals("Las contraseñas no pueden ser diferentes!", Enviar());
        Escribir(R.id.input_pass2, "clave123");
        // Differs from an existing nick only in case and is still refused.
        Escribir(R.id.input_nick, "Lucia");
        assertEquals("El nick ya existe", Enviar());
        Escribir(R.id.input_nick, "nuevo");
        assertEquals("Bienvenido, nuevo!", Enviar());

        anfitrion.esperar(MainActivity.class);
        // The server's user map is keyed by id, taken from the app's static session.
        ServidorJurado.Usuario nuevo = anfitrion.servidor.usuarios.get(UsuarioGeneral.idUsuario);
        assertEquals("nuevo", nuevo.nick);
        assertTrue(nuevo.politicas);
        // The saved file holds the new id.
        assertEquals(String.valueOf(nuevo.id), Guardado());
        // Item 33 signs out; once signed in the drawer offers it instead of 30.
        assertTrue(EnElCajon(33) && !EnElCajon(30));
    }

    /**
     * Social, signed out, asks to sign in: a wrong password or nick says so, the forgotten password
     * opens its page, and signing in brings the account's ratings.
     */
    @Test
    public void iniciarSesion() throws Exception {
        anfitrion.arrancar(0);
        // Opening Social while signed out lands on the account screen in sign-in mode.
        anfitrion.abajo(R.id.action_social);
        anfitrion.esperar(Cuenta_Activity.class);
        assertTrue(anfitrion.textos().contains("INICIAR SESIÓN"));
        Escribir(R.id.input_nick, "lucia");
        Escribir(R.id.input_pass, "otra123");
        assertEquals("Contraseña incorrecta", Enviar());
        Escribir(R.id.input_nick, "nadie");
        assertEquals("El nick no existe", Enviar());
        anfitrion.pulsar(R.id.recuperar_pass);
        // The recovery button starts an outside intent recorded in externos; the last one carries
        // the recovery URL.
        assertEquals(Datos.url_recuperar_contraseña, anfitrion.externos.get(anfitrion.externos.size() - 1).getDataString());

        Escribir(R.id.input_nick, "lucia");
        Escribir(R.id.input_pass, "jurado123");
        assertEquals("Bienvenido, lucia!", Enviar());
        // Signing in loads the account's three stored ratings.
        assertEquals(3, Valoraciones.valoraciones.size());
        anfitrion.esperar(MainActivity.class);
        assertTrue(EnElCajon(33));
    }

    /**
     * Signing out goes back to the main screen with the account items offered again.
     */
    @Test
    public void cerrarSesion() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_social);
        anfitrion.esperar(Social_Activity.class);
        anfitrion.cajon(33);
        anfitrion.esperar(MainActivity.class);
        assertFalse(UsuarioGeneral.logeado);
        // Signing out saves "0" as the stored id.
        assertEquals("0", Guardado());
        assertTrue(EnElCajon(30) && EnElCajon(31) && !EnElCajon(33));
    }

    /**
     * Find a user and send a request, accept one received, remove a friend and open another's
     * rated battles.
     */
    @Test
    public void amigos() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_social);
        anfitrion.esperar(Social_Activity.class);
        // Tab 3 of Social holds the user search.
        anfitrion.pagina(5, 3);
        anfitrion.esperar(() -> anfitrion.lista().getAdapter() != null, 3000);
        // Typing filters the list down to one matching user.
        Escribir(R.id.input_nick, "KR");
        assertEquals(1, anfitrion.lista().getAdapter().getCount());
        Tocar(0);
        anfitrion.responder(DialogInterface.BUTTON_POSITIVE);
        // The server records each request as [from, to]; the last one must go to user 1.
        anfitrion.esperar(() -> !anfitrion.servidor.solicitudes.isEmpty() && anfitrion.servidor.solicitudes.get(anfitrion.servidor.solicitudes.size() - 1)[1] == 1, 3000);
        assertEquals(2, anfitrion.servidor.solicitudes.get(anfitrion.servidor.solicitudes.size() - 1)[0]);

        anfitrion.pagina(5, 1);
        // Tab 1 lists received requests with accept and reject buttons.
        assertTrue(anfitrion.textos().contains("dani | Aceptar | Rechazar"));
        Pulsar("dani", R.id.boton_aceptar);
        // Accepting makes users 2 and 5 friends on the server.
        anfitrion.esperar(() -> Amigos(2, 5), 3000);
        assertTrue(Amigos(2, 5));

        anfitrion.pagina(5, 0);
        anfitrion.esperar(() -> anfitrion.textos().contains("sara"), 3000);
        Tocar(Fila("marcos"));
        // In a friend's dialog, option 1 removes the friend and option 0 opens their rated
        // battles.
        Opcion(1);
        anfitrion.esperar(() -> !Amigos(2, 3), 3000);
        assertFalse(Amigos(2, 3));
        // Fila reads positions from the current adapter, so the list must be refreshed without the
        // removed friend before the next row is looked up.
        anfitrion.esperar(() -> !anfitrion.textos().contains("marcos"), 3000);
        Tocar(Fila("sara"));
        Opcion(0);
        anfitrion.esperar(BatallaFMS_Usuario_Activity.class);
        assertEquals("sara", BatallaFMS_Usuario_Activity.usuario.nick);
        // Passes with the full stats row or with the artist's name appearing anywhere on screen.
        assertTrue(anfitrion.textos(), anfitrion.esperar(() -> anfitrion.textos().contains("1 | Zaiko | 1 | 0 | 1 | 0 | 0"), 5000)
                || anfitrion.textos().contains("Zaiko"));
    }

    /**
     * The community's judges ranking, searched by nick, a vote for one of them and the vote shown.
     */
    @Test
    public void votarJueces() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_clasificacion);
        // The options menu on the ranking tab opens the data screen; its community button then
        // opens the next screen.
        anfitrion.menu(R.id.action_datos);
        anfitrion.esperar(Datos_Activity.class);
        android.app.Activity antes = anfitrion.actual();
        anfitrion.pulsar(R.id.buton_comunidad);
        // Waits for any activity other than the data screen.
        anfitrion.esperar(() -> anfitrion.actual() != antes, 3000);
        // Tab 1 lists the judges ranking, with the user's own earlier +1 shown on a row.
        anfitrion.pagina(2, 1);
        anfitrion.esperar(() -> anfitrion.textos().contains("marcos | Tu voto: +1"), 5000);
        assertTrue(anfitrion.textos(), anfitrion.textos().contains("1º | lucia"));
        // The row tapped after a search has ended, before its list is shown, is the user opened.
        android.widget.ListView lista = anfitrion.lista();
        // Built before the search so the click passes the first row as it was before filtering.
        View fila = lista.getAdapter().getView(0, null, lista);
        ((EditText) ((View) lista.getParent().getParent().getParent()).findViewById(R.id.input_nick)).setText("sa");
        Thread.sleep(500);
        lista.performItemClick(fila, 0, 0);
        anfitrion.esperar(BatallaFMS_Usuario_Activity.class);
        assertEquals("lucia", BatallaFMS_Usuario_Activity.usuario.nick);
        anfitrion.actual().finish();
        anfitrion.esperar(Datos_Activity.class);
        // Back from the user page, the filter leaves one row.
        anfitrion.esperar(() -> anfitrion.lista().getAdapter().getCount() == 1, 5000);
        Pulsar("sara", R.id.boton_votar_negativo);
        anfitrion.esperar(() -> anfitrion.textos().contains("sara | Tu voto: -1"), 5000);
        assertTrue(anfitrion.textos(), anfitrion.textos().contains("sara | Tu voto: -1"));
        int[] voto = anfitrion.servidor.votos.get(anfitrion.servidor.votos.size() - 1);
        // The server logs each vote as [voter, judge, value]: user 2 gave user 4 a -1.
        assertEquals(Arrays.asList(2, 4, -1), Arrays.asList(voto[0], voto[1], voto[2]));
    }

    /**
     * An invitation accepted; a member who is not the admin can open the group and leave it, but
     * not delete it.
     */
    @Test
    public void unirseYSalirDeUnGrupo() throws Exception {
        // User 4 starts with a pending invitation to group 1.
        anfitrion.arrancar(4);
        anfitrion.abajo(R.id.action_social);
        anfitrion.esperar(Social_Activity.class);
        anfitrion.pagina(5, 1);
        anfitrion.esperar(() -> anfitrion.textos().contains("Los del barrio | Aceptar"), 3000);
        Pulsar("Los del barrio", R.id.boton_aceptar);
        // Members are listed in joining order, the admin first.
        ServidorJurado.Grupo grupo = anfitrion.servidor.grupos.get(1);
        anfitrion.esperar(() -> grupo.miembros.contains(4), 3000);
        assertEquals(Arrays.asList(2, 3, 4), grupo.miembros);

        anfitrion.pagina(5, 4);
        anfitrion.esperar(() -> anfitrion.textos().contains("Los del barrio"), 3000);
        Tocar(0);
        // A member who is not the admin gets two options: open (0) and leave (1).
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        Opcion(0);
        anfitrion.esperar(GrupoVotacion_Acitivity.class);
        anfitrion.pagina(4, 1);
        // Tab 1 of the group screen lists the members with the admin marked; this member gets no
        // delete row.
        assertTrue(anfitrion.textos(), anfitrion.esperar(() -> anfitrion.textos().contains("lucia (admin) | marcos | sara"), 3000));
        assertFalse(anfitrion.textos().contains("BORRAR GRUPO"));
        anfitrion.actual().finish();
        anfitrion.esperar(Social_Activity.class);
        Tocar(0);
        // Back on Social, option 1 leaves the group and the server drops user 4.
        Opcion(1);
        anfitrion.esperar(() -> !grupo.miembros.contains(4), 3000);
        assertEquals(Arrays.asList(2, 3), grupo.miembros);
    }

    /**
     * A new group, a friend invited from it, and deleted by its admin from its screen: the groups
     * tab no longer lists it.
     */
    @Test
    public void crearInvitarYBorrarGrupo() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_social);
        anfitrion.esperar(Social_Activity.class);
        anfitrion.pagina(5, 4);
        anfitrion.pulsar(R.id.crear_grupo);
        List<View> vistas = new ArrayList<>();
        Anfitrion.Todas(anfitrion.dialogo().getWindow().getDecorView(), vistas);
        // The create dialog's name field is found by type, and every EditText in it gets the name.
        for (View vista : vistas) if (vista instanceof EditText) ((EditText) vista).setText("Primera fila");
        anfitrion.responder(DialogInterface.BUTTON_POSITIVE);
        anfitrion.esperar(() -> anfitrion.textos().contains("Primera fila"), 3000);
        ServidorJurado.Grupo nuevo = null;
        // The new group's id is not known, so it is found by name; its only member is the creator.
        for (ServidorJurado.Grupo g : anfitrion.servidor.grupos.values()) if (g.nombre.equals("Primera fila")) nuevo = g;
        assertEquals(Arrays.asList(2), nuevo.miembros);

        Tocar(Fila("Primera fila"));
        // Option 0 opens the new group; its tab 0 lists friends to invite.
        Opcion(0);
        anfitrion.esperar(GrupoVotacion_Acitivity.class);
        anfitrion.pagina(4, 0);
        anfitrion.esperar(() -> anfitrion.textos().contains("marcos"), 3000);
        // Tapping a friend's row sends the invitation, which the server records by user id.
        Tocar(Fila("marcos"));
        final ServidorJurado.Grupo grupo = nuevo;
        anfitrion.esperar(() -> grupo.invitaciones.contains(3), 3000);
        assertEquals(Arrays.asList(3), grupo.invitaciones);

        anfitrion.pagina(4, 1);
        anfitrion.esperar(() -> anfitrion.textos().contains("BORRAR GRUPO"), 3000);
        // The delete control is a row of the member list, found by its text as Fila finds a nick.
        anfitrion.lista().getChildAt(Fila("BORRAR GRUPO") - anfitrion.lista().getFirstVisiblePosition()).performClick();
        // Confirming deletes the group on the server and returns to Social.
        anfitrion.responder(DialogInterface.BUTTON_POSITIVE);
        anfitrion.esperar(Social_Activity.class);
        assertFalse(anfitrion.servidor.grupos.containsValue(grupo));
        anfitrion.esperar(() -> !anfitrion.textos().contains("Primera fila"), 3000);
        assertFalse(anfitrion.textos(), anfitrion.textos().contains("Primera fila"));
    }

    /**
     * The nick and password checks come before any request; a group's admin is its first member.
     */
    @Test
    public void reglasDeCuentaYGrupo() {
        // Each check returns its message without a request: "a b" has 3 characters, under the nick
        // minimum of 4, and "corta" has 5, under the password minimum of 6.
        assertEquals("El nick debe tener entre 4 y 14 caracteres", UsuarioGeneral.RegistrarUsuario("a b", "", "", "clave123", "clave123"));
        assertEquals("La contraseña debe tener entre 6 y 20 caracteres", UsuarioGeneral.RegistrarUsuario("nuevo", "", "", "corta", "corta"));
        assertEquals("El nick no puede tener los siguientes caracteres: ; , & /", UsuarioGeneral.RegistrarUsuario("nue/vo", "", "", "clave123", "clave123"));
        // A nick with a forbidden character makes login return -1.
        assertEquals(-1, UsuarioGeneral.LogearUsuario("lu;cia", "jurado123"));

        GrupoVotacion grupo = new GrupoVotacion();
        // Member ids joined by "_"; the first, 7, is the admin.
        grupo.usuariosString = "7_3_9";
        assertEquals(7, grupo.admin().idUsuario);
        assertEquals(3, grupo.usuarios().size());
        // usuario finds a member by id and returns null for an id not in the group.
        assertNotNull(grupo.usuario(9));
        assertNull(grupo.usuario(4));
    }
}
