package com.lorrania.foreign.db;

/**
 * Holds the database name and schema version; LorraniaDatabase.class also names the database each
 * DAO transaction runs on.
 */
public class LorraniaDatabase {

    public static final String DB_NAME = "lorrania_database";

    public static final int DB_VERSION = 1;


}
