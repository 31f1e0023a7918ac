/*
 * Keeps the change streams and name lists for user-id-related state. It holds three ChangeSubjects
 * and two NameLists, filled in enum declaration order with the constant names of
 * AutomationUserIdState and SourceType. addSourceType adds a source type by name. The static
 * addSourceTypeListener subscribes a callback to the changes of the source type name list, not to
 * sourceTypeChanges.
 */
package ir.dorravo.internal;

import common.ChangeSubject;
import kotlin.jvm.functions.Function0;
import ir.dorravo.AutomationUserIdState;
import ir.dorravo.SourceType;
import lists.NameList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class UserIdStore {

    public final ChangeSubject userIdChanges;
    public final ChangeSubject automationChanges;
    public final ChangeSubject sourceTypeChanges;

    public final NameList automationStateNames;
    public final NameList sourceTypeNames;

    public UserIdStore() {
        this.userIdChanges = new ChangeSubject();
        this.automationChanges = new ChangeSubject();
        this.sourceTypeChanges = new ChangeSubject();
        AutomationUserIdState[] automationUserIdStateValues = AutomationUserIdState.values();
        // Sized to the number of constants, so the list does not grow while it is filled.
        ArrayList automationNames = new ArrayList<>(automationUserIdStateValues.length);
        for (AutomationUserIdState automationUserIdState : automationUserIdStateValues) {
            automationNames.add(automationUserIdState.name());
        }
        // Built after the loop, so the NameList starts with every AutomationUserIdState name in
        // declaration order.
        this.automationStateNames = new NameList(automationNames);
        SourceType[] sourceTypeValues = SourceType.values();
        ArrayList sourceNames = new ArrayList<>(sourceTypeValues.length);
        for (SourceType sourceType : sourceTypeValues) {
            sourceNames.add(sourceType.name());
        }
        this.sourceTypeNames = new NameList(sourceNames);
    }

    /**
     * Registers a callback for changes of the source type names.
     */
    public static void addSourceTypeListener(UserIdStore store, Function0 callback) {
        NameList sourceTypeNames = store.sourceTypeNames;
        ((ChangeSubject) sourceTypeNames.changes).subscribe(callback);
    }

    /**
     * Adds the name of a source type.
     *
     * @param sourceType - The {@link SourceType} to add.
     */
    public final void addSourceType(SourceType sourceType) {
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        // Only the constant name string is added, the same text the SourceType constructor loop
        // stored for each constant.
        sourceTypeNames.add(sourceType.name());
    }
}
