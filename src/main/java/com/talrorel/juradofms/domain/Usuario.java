package com.talrorel.juradofms.domain;

import com.talrorel.juradofms._propiedades.Datos;

public class Usuario {

    /**
     * A negative id stands for the community (-1) or for a special row of a list (-15). A voting
     * group shown as a user (Social.GruposVotacion_FormaUsuario) holds the group id here.
     */
    public int idUsuario = 0;
    public String nick = "";

    /**
     * Only set on a voting group shown as a user; otherwise its id is 0.
     */
    public GrupoVotacion grupoVotacion = new GrupoVotacion();


    //region //// Constructores
    public Usuario() {}

    public Usuario(int _idUsuario)
    {
        this.idUsuario = _idUsuario;
    }
    //endregion


    public String foto_usuario()
    {
        try
        {
            // E.g. id 7 gives url_server + "media/usuarios/7.png".
            return Datos.url_server + "media/usuarios/" + idUsuario + ".png";
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "-";
    }
}
