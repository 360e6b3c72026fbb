/*
 * Gives the person screen a lazily loaded current user and one cached contact. showContactForEmail
 * checks the address and then calls getOrCreateContact, which looks up the contact by the user's
 * id and email or creates a new one and stores it asynchronously. saveContact and setLinked then
 * write that same cached contact.
 */
package com.lorrania.foreign.presenter;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.person.fragment.PersonFragment;
import com.lorrania.foreign.util.EmailUtil;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

public class PersonPresenter extends XPresent<PersonFragment> {


    private Contacts contact;

    private User user;

    /**
     * Loads the user only while the field is null, so later calls keep returning the first user
     * found.
     */
    public User getUser(){
        if (user == null){
            loadUser();
        }

        return user;
    }

    public void loadUser(){
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public Contacts getOrCreateContact(String email){

        // The lookup runs only once; after a contact is cached, later calls return it whatever
        // email is passed.
        if(contact == null){
            contact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(getUser().userid,email);
              if(contact == null){
                  contact = new Contacts();
                  contact.email = email;
                  contact.user = user;
                  DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contact);
              }
        }
        return contact;
    }

    public void showContactForEmail(String email){
        // A null result from validateEmail counts as valid; any other result shows nothing.
        boolean isEmailValid = EmailUtil.validateEmail(email) == null;
          if(isEmailValid){
              Contacts contact = getOrCreateContact(email);
              getV().showContact(contact);
          }
    }

    public void saveContact(boolean saveUser){
        // Writes the cached contact field, so getOrCreateContact or showContactForEmail must have
        // run first.
        DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contact);
        if(saveUser){
            DaoFactory.getInstance().getUserDao().saveOrUpdateUser(getUser());
        }
    }


    public void setLinked(boolean linked){
        if(contact != null){
            if(linked){
                contact.isLink = 0;
            }else{
                contact.isLink = 1;
            }
            DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contact);
        }
    }
}
