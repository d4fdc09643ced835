package com.talrorel.juradofms.domain;

import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;

import java.util.ArrayList;

public class GrupoVotacion {

    public int idGrupoVotacion = 0;
    public String nombre = "";
    /**
     * The participants' ids as the server sends them, "_"-joined; the first one is the admin.
     */
    public String usuariosString = "";

    public ArrayList<Usuario> usuarios = new ArrayList<Usuario>();


    //region //// Constructores
    public GrupoVotacion() {}

    public GrupoVotacion(int _idGrupoVotacion)
    {
        this.idGrupoVotacion = _idGrupoVotacion;
    }
    //endregion


    /**
     * The participants, read from usuariosString and resolved against Social.usuarios (see
     * FuncionesAuxiliares.usuario). They are kept in usuarios; the list returned is a copy.
     */
    public ArrayList<Usuario> usuarios()
    {
        try
        {
            if(usuarios.isEmpty())
                for(String id : usuariosString.split("_"))
                    if(!id.equals(""))
                        usuarios.add(FuncionesAuxiliares.usuario(Integer.parseInt(id)));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return new ArrayList<Usuario>(usuarios);
    }

    public Usuario admin()
    {
        ArrayList<Usuario> participantes = usuarios();
        if(participantes.isEmpty())
            return new Usuario();
        return participantes.get(0);
    }

    /**
     * The participant with that id, or null when the user is not in the group.
     */
    public Usuario usuario(int idUsuario)
    {
        for(Usuario usuario : usuarios())
            if(usuario.idUsuario == idUsuario)
                return usuario;
        return null;
    }
}
