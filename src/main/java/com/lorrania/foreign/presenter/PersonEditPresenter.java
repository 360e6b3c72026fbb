/*
 * Holds the current user and one cached contact for the person edit screen: getContact finds or
 * creates the contact for an email, and saveContact writes it back.
 */
package com.lorrania.foreign.presenter;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.person.fragment.PersonEditFragment;
import com.lorrania.foreign.util.EmailUtil;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

public class PersonEditPresenter extends XPresent<PersonEditFragment>{

    private User user;
    private Contacts contact;

    public User getUser(){
        if(user == null){
            loadUser();
        }
        return user;
    }

    public void loadUser(){
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public Contacts getContact(String email){
        // Once set, the cached contact is returned whatever email is passed.
        if(contact != null){
            return contact;
        }else{
            String emailErr = EmailUtil.validateEmail(email);
            if(emailErr != null){
                // An invalid address gets a fresh unsaved Contacts that is not cached.
                return new Contacts();
            }else{
                // The lookup uses the email as given, while a newly created contact stores it
                // lowercased, is linked to the user, and is saved at once.
                contact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(getUser().userid, email);
                if(contact == null){
                    contact = new Contacts();
                    contact.email = email.toLowerCase();
                    contact.user = user;
                    DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contact);
                }
                return contact;
            }
        }
    }

    public void saveContact(boolean isSelf){
        // Saves the contact cached by getContact; when isSelf is true the current user is saved as
        // well.
        DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contact);
        if(isSelf) {
            DaoFactory.getInstance().getUserDao().saveOrUpdateUser(getUser());
        }
    }
}
