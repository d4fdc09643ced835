package com.talrorel.juradofms;

import android.app.Activity;

import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui._cargando.Carga_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server and the app, from the launcher, under Robolectric as
 * its host. Follows each activity the app starts, printing its visible texts and saving its
 * picture under target/pantallas. Not part of the tests: mvn test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Anfitrion anfitrion = new Anfitrion();
        System.out.println("Servidor: " + anfitrion.servidor.url_server());
        Activity pantalla = anfitrion.lanzar(Carga_MainActivity.class, null);
        Mostrar(anfitrion);
        while (!(pantalla instanceof MainActivity)) {
            Activity anterior = pantalla;
            anfitrion.esperar(() -> anfitrion.actual() != anterior, 20000);
            if (anfitrion.actual() == anterior) break;
            pantalla = anfitrion.actual();
            anfitrion.esperar(() -> false, 1500);
            Mostrar(anfitrion);
        }
        anfitrion.cerrar();
    }

    private static void Mostrar(Anfitrion anfitrion) throws Exception {
        String nombre = anfitrion.actual().getClass().getSimpleName();
        System.out.println("== " + nombre + " ==");
        System.out.println(anfitrion.textos());
        System.out.println("-> " + anfitrion.foto(nombre));
    }
}
