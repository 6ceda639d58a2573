/*
 * Builds an index of which works belong to which category from category-to-work relations, and
 * counts the works that fall under a chosen set of categories. addRelations fills a caller-owned
 * set of category ids and a map from category id to a set of work ids. count only reads those two,
 * so every relation list has to be added before counting. A selected category found in the set is
 * matched through the map; any other selected category falls back to the work's own single
 * category id.
 */
package com.selmetia.selmetia.pages.work;

import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto;
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public abstract class WorkCategoryOptionsKt {
    /**
     * A null list leaves both structures untouched, but an empty list still records categoryId in
     * the set.
     */
    public static final void buildWorkCategoryOptions$addRelations(LinkedHashSet categoryIds,
            LinkedHashMap workIdsByCategory, int categoryId, List relations) {
        if (relations != null) {
            categoryIds.add(categoryId);
            Iterable iterable = (Iterable) relations;
            ArrayList relationCategoryIds = new ArrayList<>(
                    CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (WorkCategoryDto.WorkRelation relation : (Iterable<WorkCategoryDto.WorkRelation>) iterable) {
                relationCategoryIds.add(Integer.valueOf(relation.getWorkCategoryId()));
            }
            // Deleted relations still enter the set, so their category is later matched only
            // through the map: category 5 with relations (cat 5, work 10, live) and (cat 7, work
            // 11, deleted) gives the set {5, 7} and the map {5: {10}}.
            CollectionsKt.addAll(categoryIds, relationCategoryIds);
            // only relations that were not deleted map a work into its category
            ArrayList activeRelations = new ArrayList<>();
            for (Object o : iterable) {
                if (((WorkCategoryDto.WorkRelation) o).getDeletedAt() == null) {
                    activeRelations.add(o);
                }
            }
            for (WorkCategoryDto.WorkRelation relation : (ArrayList<WorkCategoryDto.WorkRelation>) activeRelations) {
                Integer key = relation.getWorkCategoryId();
                Object workIds = workIdsByCategory.get(key);
                // The first live relation for a category creates its insertion-ordered work set; a
                // repeated work id collapses into one entry.
                if (workIds == null) {
                    workIds = new LinkedHashSet<>();
                    workIdsByCategory.put(key, workIds);
                }
                ((Set) workIds).add(relation.getWorkId());
            }
        }
    }

    /** Counts the works matching any selected category; -1 when there is no list. */
    public static final int buildWorkCategoryOptions$count(ArrayList works, LinkedHashSet categoryIds,
            LinkedHashMap workIdsByCategory, Set selectedCategoryIds) {
        if (works != null) {
            if (works.isEmpty()) {
                return 0;
            }
            Iterator iterator = works.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                WorkDto.WorkListItem item = (WorkDto.WorkListItem) iterator.next();
                // With nothing selected no item can match, so a non-empty list gives 0.
                if (selectedCategoryIds.isEmpty()) {
                    continue;
                }
                Iterator selectedIterator = selectedCategoryIds.iterator();
                while (selectedIterator.hasNext()) {
                    int selectedId = ((Number) selectedIterator.next()).intValue();
                    boolean contains;
                    // With the index above and {5, 9} selected, work 10 counts through the map and
                    // a work whose own category is 9 counts through the fallback. A selected 7
                    // matches nothing, because it is in the set but has no map entry.
                    if (categoryIds.contains(selectedId)) {
                        Set workIds = (Set) workIdsByCategory.get(selectedId);
                        if (workIds == null) {
                            workIds = EmptySet.INSTANCE;
                        }
                        contains = workIds.contains(item.getId());
                    } else {
                        Integer workCategoryId = item.getWorkCategoryId();
                        contains = workCategoryId != null && workCategoryId.intValue() == selectedId;
                    }
                    if (contains) {
                        // The break counts each work at most once even when several selected
                        // categories match; a count that wraps past Integer.MAX_VALUE goes to
                        // throwCountOverflow.
                        if (++count < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                        break;
                    }
                }
            }
            return count;
        }
        return -1;
    }
}
