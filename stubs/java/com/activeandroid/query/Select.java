// Stand-in for ActiveAndroid's Select query, written for this project: new Select().from(Model.class)
// starts a SELECT on that model's table (see From).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
