/*
 * Keeps one shared list of login listeners and fans out login and logout events to them; a logout
 * also deletes the given account from the app database before any listener is told.
 */
package com.pelbenex.insave.utils;

import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    public static LoginManager loginManager ;
    public List<LoginListener> listeners = new ArrayList<>();
    public static LoginManager getInstance(){
        if(loginManager==null){
            loginManager =new LoginManager();
        }
        return loginManager;
    }

    /**
     * Adding the same listener twice makes it fire twice per event, and removeLoginListener drops
     * only the first copy.
     */
    public void addLoginListener(LoginListener l){
        listeners.add(l);
    }
    public void onLogin(){
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLogin();
        }
    }
    public void onLogout(AccountBean accountBean){
        // A null account ends the call here, so listeners hear no logout and nothing is deleted.
        if(accountBean==null) return;
        AppDatabase.Companion.getDatabase().getAccountDao().delete(accountBean);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLogout();
        }
    }

    public void removeLoginListener(LoginListener l){
        listeners.remove(l);
    }

    public interface LoginListener{
        void  onLogin();
        void  onLogout();
    }
}
