/*
 * Holds a PersonModel list by reference, so changes to the caller's list show through here.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.model.PersonModel;

import java.util.List;

public class PersonListHolder {

    public List<PersonModel> persons;

    public PersonListHolder(List<PersonModel> persons) {
        this.persons = persons;
    }
}
