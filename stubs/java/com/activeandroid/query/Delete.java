// Stand-in for ActiveAndroid's Delete query, written for this project: new Delete().from(Model.class)
// starts a DELETE on that model's table (see From).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
