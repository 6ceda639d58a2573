/*
 * Contract passed to the author picker: supplies preselected authors and receives the committed
 * teammate list.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import java.util.ArrayList;
import java.util.List;

public interface WorkAuthorListActivity$Parcel {

	public abstract List getSelectedList();

	public abstract void onCommit(ArrayList teammates);
}
