package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Lets a value take part in history through its own snapshot type T.
 */
public interface Revertible<T> {
        /**
         * This method does save state of the implementing object.
         * The generic object is used for saving.
         *
         * @return a copy object of your current state
         */
        T createSaveState();

        /**
         * This method handles the revert of the current state to the object received.
         *
         * @param o the old state
         */
        void revertState(T o);
}
