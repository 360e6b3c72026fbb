package com.lorrania.foreign.model;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One row of the indexed contact lists. letter is the index letter ("#" when none); personType is
 * the recipient kind picked in the selector (0 to, 1 cc, 2 bcc, 3 none).
 */
public class ContactModel extends AbstractModel implements IndexableEntity {

    private String nick;
    private String headerPath;
    private String phone;
    private String company;
    private String email;
    private String letter;
    private int personType = 3;

    public ContactModel(String nick, String headerPath, String phone, String company, String email, String letter) {
        this.nick = nick;
        this.headerPath = headerPath;
        this.phone = phone;
        this.company = company;
        this.email = email;
        this.letter = letter;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }
}
