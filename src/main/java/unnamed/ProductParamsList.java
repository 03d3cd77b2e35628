package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An immutable list of the parameter objects handed to the billing library's builders
 * (setProductDetailsParamsList, setProductList); it is raw, so it goes where a typed list is taken.
 */
public final class ProductParamsList extends AbstractList {
    private final Object[] items;

    private ProductParamsList(Object[] items) {
        this.items = items;
    }

    public static ProductParamsList of(Object... items) {
        return new ProductParamsList(items.clone());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    public static final class Builder {
        private final List<Object> items = new ArrayList<Object>();

        public Builder add(Object item) {
            items.add(item);
            return this;
        }

        public ProductParamsList build() {
            return new ProductParamsList(items.toArray());
        }
    }
}
