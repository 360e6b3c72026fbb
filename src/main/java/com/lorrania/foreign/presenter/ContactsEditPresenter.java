/*
 * Holds a single draft contact for the edit fragment and saves it for the current user.
 * getOrCreateContact must be called before saveContact, which does nothing while no draft exists.
 */
package com.lorrania.foreign.presenter;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.contacts.fragment.ContactsEidtFragment;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

public class ContactsEditPresenter extends XPresent<ContactsEidtFragment> {

    private User user;

    private Contacts contact;

    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }


    public void loadUser() {
        this.user = LorraniaApplication.getInstance().getCurrentUser();
    }

    /**
     * Creates the draft once, owned by the current user, with markName seeded from
     * getVitialUserName. Later calls return the same object with any edits the fragment made.
     */
    public Contacts getOrCreateContact(){
        if(contact==null){
            contact = new Contacts();
            contact.user = getUser();
            contact.markName = getUser().getVitialUserName();
        }
        return contact;
    }

    /**
     * When the user already has a contact with the draft's email, only the draft's markName is
     * copied onto that existing row before the async save, and other edited fields are not
     * applied. Otherwise the draft itself is saved.
     */
    public void saveContact(){
        if(contact!=null){
            Contacts existing = DaoFactory.getInstance().getContactsDao().getContactsByEmail(getUser().userid, contact.email);
            if(existing!=null){
                existing.markName = contact.markName;
                DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(existing);
            }else{
                DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contact);
            }
        }
    }

}
