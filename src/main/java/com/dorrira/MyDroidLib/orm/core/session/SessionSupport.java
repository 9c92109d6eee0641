package com.dorrira.MyDroidLib.orm.core.session;

import android.content.Context;

import com.dorrira.MyDroidLib.orm.core.SqliteTemplate;
import com.dorrira.MyDroidLib.orm.core.TheDataBaseHelper;

/**
 * Base of the sessions: holds the template that runs their statements on the ORM's database.
 */
public abstract class SessionSupport {

    protected final SqliteTemplate sqliteTemplate;

    protected SessionSupport(Context context) {
        this.sqliteTemplate = new SqliteTemplate(new TheDataBaseHelper(context));
    }
}
