package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;

/**
 * A host command answered at once, by the bundle it returns.
 */
public abstract class SyncTransactor {

    public abstract Bundle call(Context context, String mark, Bundle args);
}
