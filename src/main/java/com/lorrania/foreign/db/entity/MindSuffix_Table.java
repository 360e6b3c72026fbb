/*
 * Maps MindSuffix objects to the SQLite table `t_mind_suffix`, which has an auto-incremented id
 * and two text columns. Writes pair SQL strings with bind methods whose positions must line up:
 * the plain insert omits id so AUTOINCREMENT assigns it, while the compiled insert, the update and
 * the delete bind id explicitly. loadFromCursor fills a model from a row, and exists uses
 * getPrimaryConditionClause to check for a row by id.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.g;

public final class MindSuffix_Table extends g<MindSuffix> {
    public static final b_2<Integer> id = new b_2(MindSuffix.class, "id");
    public static final b_2<String> email = new b_2(MindSuffix.class, "email");
    public static final b_2<String> suffix = new b_2(MindSuffix.class, "suffix");
    /**
     * Same order as the columns of the compiled insert; getAllColumnProperties hands out this
     * shared array, which callers must not change.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, email, suffix};

    public MindSuffix_Table(com.raizlabs.android.dbflow.config.b_2 databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final Class<MindSuffix> getModelClass() {
        return MindSuffix.class;
    }

    @Override
    public final String getTableName() {
        return "`t_mind_suffix`";
    }

    @Override
    public final MindSuffix newInstance() {
        return new MindSuffix();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // The labels are backtick-quoted names, and any columnName whose c_2.b result matches none
        // of the three throws IllegalArgumentException.
        switch (c_2.b(columnName)) {
            case "`id`":
                return id;
            case "`email`":
                return email;
            case "`suffix`":
                return suffix;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(MindSuffix model, Number id) {
        // intValue narrows the id, so a value beyond int range wraps; the result is boxed into the
        // Integer field.
        model.id = Integer.valueOf(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(MindSuffix model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, MindSuffix model) {
        // id is left out so the values match getInsertStatementQuery and the database assigns the
        // key.
        contentValues.put("`email`", model.email);
        contentValues.put("`suffix`", model.suffix);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, MindSuffix model) {
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, MindSuffix model, int start) {
        // With start 0, email and suffix fill positions 1 and 2 of the plain insert; with start 1
        // they fill positions 2 and 3 of the compiled insert.
        databaseStatement.b(start + 1, model.email);
        databaseStatement.b(start + 2, model.suffix);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, MindSuffix model) {
        // id takes position 1, the first column of the compiled insert.
        databaseStatement.b(1, model.id);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, MindSuffix model) {
        // Positions 1 to 3 fill the SET list and position 4 fills the WHERE clause, so id is bound
        // twice.
        databaseStatement.b(1, model.id);
        databaseStatement.b(2, model.email);
        databaseStatement.b(3, model.suffix);
        databaseStatement.b(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, MindSuffix model) {
        databaseStatement.b(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `t_mind_suffix`(`email`,`suffix`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `t_mind_suffix`(`id`,`email`,`suffix`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `t_mind_suffix` SET `id`=?,`email`=?,`suffix`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_mind_suffix` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `t_mind_suffix`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `email` TEXT, `suffix` TEXT)";
    }

    @Override
    public final void loadFromCursor(j cursor, MindSuffix model) {
        model.id = cursor.a("id", (Integer) null);
        model.email = cursor.a("email");
        model.suffix = cursor.a("suffix");
    }

    @Override
    public final boolean exists(MindSuffix model, i wrapper) {
        // Only a non-null id of zero or below returns false early, for example 0 or -1; a null or
        // positive id goes on to the check built from getPrimaryConditionClause.
        if ((model.id == null || model.id.intValue() <= 0) && model.id != null) {
            return false;
        }
        return r.b().a(MindSuffix.class).a(new q_2[]{getPrimaryConditionClause(model)}).b(wrapper);
    }

    @Override
    public final o getPrimaryConditionClause(MindSuffix model) {
        o clause = o.i();
        clause.b(id.a(model.id));
        return clause;
    }
}
