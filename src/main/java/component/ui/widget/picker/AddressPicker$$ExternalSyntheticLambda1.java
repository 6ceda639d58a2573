package component.ui.widget.picker;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Hands the picked entry of the list (not its text) to onSelected. Kinds 2 (dress count) and 3
 * (shooting time) do the same.
 */
public final class AddressPicker$$ExternalSyntheticLambda1 implements SinglePicker.OnItemPickListener<Object> {
    public final byte classId;
    public final Function1<Object, ?> onSelected;
    public final List<?> list;

    public AddressPicker$$ExternalSyntheticLambda1(Function1 onSelected, List list, byte classId) {
        this.classId = classId;
        this.onSelected = onSelected;
        this.list = list;
    }

    @Override
    public final void onItemPicked(int index, Object item) {
        onSelected.invoke(list.get(index));
    }
}
