/*
 * Holds one object given at construction and returns it from every object accessor, while each
 * boolean state query reports false; the int argument goes to the AbstractWrapperBase constructor.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class DirectWrappedObject extends AbstractWrapperBase implements RSDirectWrapper{
    /**
     * Assigned only in the constructor within this class; a null argument is stored as is and
     * returned by each accessor.
     */
    Object wrappedObject;

    @Override
    boolean isDirect() {
        return false;
    }

    DirectWrappedObject(Object wrappedObject, int t) {
        super(t);
        this.wrappedObject = wrappedObject;
    }

    @Override
    Object getWrappedObject() {
        return wrappedObject;
    }

    @Override
    boolean isReady() {
        return false;
    }

    @Override
    Object getWrappedValue() {
        return wrappedObject;
    }

    @Override
    Object getWrappedReference() {
        return wrappedObject;
    }

    @Override
    Object getWrappedData() {
        return wrappedObject;
    }

    @Override
    boolean isEmpty() {
        return false;
    }

    @Override
    boolean isValid() {
        return false;
    }

    @Override
    boolean isLocked() {
        return false;
    }

    @Override
    Object getObject() {
        return wrappedObject;
    }
}
