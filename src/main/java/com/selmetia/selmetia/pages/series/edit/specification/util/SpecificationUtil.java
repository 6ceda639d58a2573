/*
 * Flattens series specification data into list rows and sums up price ranges over those rows.
 * convertDetails turns each parent spec into one row when it has no child items, or into one row
 * per child otherwise, and copies the parent name onto every row. getMinMaxPrice takes that row
 * list, which must not be empty, and reduces it to the six bounds held in MinMaxData.
 * haveSpecification only checks whether the series has any specification categories.
 */
package com.selmetia.selmetia.pages.series.edit.specification.util;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationDetailAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Holds only static helpers and, being abstract, cannot be instantiated directly.
 */
public abstract class SpecificationUtil {
    /**
     * Returns a raw list of SeriesSpecificationDetailAdapter.Item, in parent order and then in
     * child order within each parent; for example, parent A with no items and parent B with
     * children x and y give the rows (A, null), (B, x), (B, y).
     */
    public static final ArrayList convertDetails(List parents) {
        // Throws NullPointerException at once when parents is null.
        parents.getClass();
        ArrayList result = new ArrayList();
        // The raw list is cast unchecked, so an element that is not a SeriesSpecItemParent fails
        // here with ClassCastException.
        for (SeriesInfo.SeriesSpecItemParent parent : (List<SeriesInfo.SeriesSpecItemParent>) parents) {
            // A childless parent becomes a single row with a null child name, and its price,
            // deposit, enabled flag and image come from the parent's own details.
            if (parent.items.isEmpty()) {
                // requireNonNull makes a parent with a null name fail the whole conversion;
                // enabled is an int, and only the value 1 maps to true.
                result.add(new SeriesSpecificationDetailAdapter.Item(Objects.requireNonNull(parent.name), null, parent.details.price, parent.details.original_price, parent.details.deposit, parent.details.enabled == 1, parent.details.image_url));
            } else {
                // Child rows read every value from the child's details, and the parent's details
                // are not used in this branch.
                Iterator iterator = parent.items.iterator();
                while (iterator.hasNext()) {
                    SeriesInfo.SeriesSpecItemChild child = (SeriesInfo.SeriesSpecItemChild) iterator.next();
                    result.add(new SeriesSpecificationDetailAdapter.Item(Objects.requireNonNull(parent.name), child.name, child.details.price, child.details.original_price, child.details.deposit, child.details.enabled == 1, child.details.image_url));
                }
            }
        }
        return result;
    }

    /**
     * Each field is reduced on its own, so the lowest price and the lowest deposit may come from
     * different rows; for example, prices 10, 30, 20 with deposits 5, 2, 8 give a price range of
     * 10 to 30 and a deposit range of 2 to 8.
     */
    public static final MinMaxData getMinMaxPrice(ArrayList items) {
        items.getClass();
        // every bound starts from the first item, so an empty list has no bounds
        if (items.isEmpty()) {
            throw new NoSuchElementException();
        }
        // With a single row, every minimum equals the matching maximum, and both are that row's
        // values.
        SeriesSpecificationDetailAdapter.Item first = (SeriesSpecificationDetailAdapter.Item) items.get(0);
        double minPrice = first.price;
        for (Object item : items) {
            // Math.min and Math.max return NaN when either argument is NaN, so one NaN price makes
            // both price bounds NaN.
            minPrice = Math.min(minPrice, ((SeriesSpecificationDetailAdapter.Item) item).price);
        }
        double maxPrice = first.price;
        for (Object item : items) {
            maxPrice = Math.max(maxPrice, ((SeriesSpecificationDetailAdapter.Item) item).price);
        }
        double minDeposit = first.deposit;
        for (Object item : items) {
            minDeposit = Math.min(minDeposit, ((SeriesSpecificationDetailAdapter.Item) item).deposit);
        }
        double maxDeposit = first.deposit;
        for (Object item : items) {
            maxDeposit = Math.max(maxDeposit, ((SeriesSpecificationDetailAdapter.Item) item).deposit);
        }
        double minOriginalPrice = first.priceOriginal;
        for (Object item : items) {
            minOriginalPrice = Math.min(minOriginalPrice, ((SeriesSpecificationDetailAdapter.Item) item).priceOriginal);
        }
        double maxOriginalPrice = first.priceOriginal;
        for (Object item : items) {
            maxOriginalPrice = Math.max(maxOriginalPrice, ((SeriesSpecificationDetailAdapter.Item) item).priceOriginal);
        }
        return new MinMaxData(minPrice, maxPrice, minDeposit, maxDeposit, minOriginalPrice, maxOriginalPrice);
    }

    /**
     * Returns true when at least one specification category exists; a null series_specs or
     * specs_categories throws NullPointerException instead of returning false.
     */
    public static final boolean haveSpecification(SeriesInfo seriesInfo) {
        seriesInfo.getClass();
        return !seriesInfo.series_specs.specs_categories.isEmpty();
    }

    /**
     * Immutable holder for the bounds from getMinMaxPrice, compared by value.
     */
    public static final class MinMaxData {
        public final double maxDeposit;
        public final double maxOriginalPrice;
        public final double maxPrice;
        public final double minDeposit;
        public final double minOriginalPrice;
        public final double minPrice;

        public MinMaxData(double minPrice, double maxPrice, double minDeposit, double maxDeposit, double minOriginalPrice, double maxOriginalPrice) {
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
            this.minDeposit = minDeposit;
            this.maxDeposit = maxDeposit;
            this.minOriginalPrice = minOriginalPrice;
            this.maxOriginalPrice = maxOriginalPrice;
        }

        /**
         * Compares with Double.compare instead of ==, so NaN fields count as equal and 0.0 differs
         * from -0.0.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MinMaxData)) {
                return false;
            }
            MinMaxData other = (MinMaxData) obj;
            if (Double.compare(this.minPrice, other.minPrice) != 0) {
                return false;
            }
            if (Double.compare(this.maxPrice, other.maxPrice) != 0) {
                return false;
            }
            if (Double.compare(this.minDeposit, other.minDeposit) != 0) {
                return false;
            }
            if (Double.compare(this.maxDeposit, other.maxDeposit) != 0) {
                return false;
            }
            if (Double.compare(this.minOriginalPrice, other.minOriginalPrice) != 0) {
                return false;
            }
            return Double.compare(this.maxOriginalPrice, other.maxOriginalPrice) == 0;
        }

        @Override
        public final int hashCode() {
            // Folds the six field hashes in constructor order with multiplier 31; Double.hashCode
            // follows the same equality as Double.compare, which keeps hashCode consistent with
            // equals.
            int result = Double.hashCode(this.minPrice) * 31;
            result = (Double.hashCode(this.maxPrice) + result) * 31;
            result = (Double.hashCode(this.minDeposit) + result) * 31;
            result = (Double.hashCode(this.maxDeposit) + result) * 31;
            result = (Double.hashCode(this.minOriginalPrice) + result) * 31;
            return Double.hashCode(this.maxOriginalPrice) + result;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("MinMaxData(minPrice=");
            sb.append(this.minPrice);
            sb.append(", maxPrice=");
            sb.append(this.maxPrice);
            sb.append(", minDeposit=");
            sb.append(this.minDeposit);
            sb.append(", maxDeposit=");
            sb.append(this.maxDeposit);
            sb.append(", minOriginalPrice=");
            sb.append(this.minOriginalPrice);
            sb.append(", maxOriginalPrice=");
            sb.append(this.maxOriginalPrice);
            sb.append(")");
            return sb.toString();
        }
    }
}
