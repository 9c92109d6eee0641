/*
 * Holds one brush stroke: its brush settings, a growing list of points and a finished flag. It
 * calls the StrokeListener objects in its list whenever a point is added or the stroke is
 * finished. Points arrive through the package-private addPoint, and finish marks the end only
 * once. The stroke can be written to and rebuilt from a Parcel, but listeners are not part of that
 * state.
 */
package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Iterator;

import ly.img.android.pesdk.utils.LockedList;
import ly.img.android.pesdk.utils.PointList;

public final class PaintStroke implements Parcelable {
    public static final Parcelable.Creator<PaintStroke> CREATOR = new Parcelable.Creator<PaintStroke>() {
        @Override
        public final PaintStroke createFromParcel(Parcel in) {
            return new PaintStroke(in);
        }

        @Override
        public final PaintStroke[] newArray(int size) {
            return new PaintStroke[size];
        }
    };

    public final BrushParameters parameters;
    public final PointList points;
    /**
     * Observers of this stroke; every constructor, including the one that reads a Parcel, starts
     * it as a new empty list.
     */
    private StrokeObserverList listeners;
    private boolean finished;

    public PaintStroke(BrushParameters brushParameters, float[] pointArray) {
        parameters = brushParameters;
        points = new PointList(pointArray);
        listeners = new StrokeObserverList();
    }

    PaintStroke(BrushParameters brushParameters) {
        parameters = brushParameters;
        points = new PointList();
        listeners = new StrokeObserverList();
    }

    /**
     * Reads the point array, then the parameters, then the finished byte, in the same order that
     * writeToParcel writes them.
     */
    protected PaintStroke(Parcel in) {
        points = new PointList(in.createFloatArray());
        parameters = in.readParcelable(BrushParameters.class.getClassLoader());
        finished = in.readByte() != 0;
        listeners = new StrokeObserverList();
    }

    /**
     * Appends the point first and then calls onPointAdded on each listener, so a listener that
     * reads points already finds the new point.
     */
    final void addPoint(@NonNull float x, float y) {
        points.addPoint(x, y);
        LockedList<StrokeListener> listener = listeners;

        Iterator lIterator = listener.iterator();

        while (lIterator.hasNext()) {
            PaintStroke.StrokeListener l = (PaintStroke.StrokeListener) lIterator.next();

            l.onPointAdded();
        }
    }

    /**
     * Only the first call sets finished and calls onFinished on the listeners; later calls do
     * nothing.
     */
    public final void finish() {
        if (!finished) {
            finished = true;
            LockedList<StrokeListener> listeners = this.listeners;

            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                PaintStroke.StrokeListener listener = (PaintStroke.StrokeListener) iterator.next();

                listener.onFinished();
            }
        }
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * True once the stroke is finished, or while it is open with more than 20 points: 21 points
     * gives true, 20 gives false. Painting.discardChunk removes only strokes for which this
     * returns false.
     */
    public final boolean hasEnoughPoints() {
        return (finished) || (points.size() > 20);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares only points and parameters; the finished flag and the listeners are ignored, and
     * hashCode is built from the same two fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            Class otherClass = o.getClass();

            if (PaintStroke.class == otherClass) {
                PaintStroke other = (PaintStroke) o;

                PointList paintingPoints = other.points;

                if (points != null ? !(points.equals(paintingPoints)) : paintingPoints != null) {
                    return false;
                }

                BrushParameters otherParameters = other.parameters;

                return parameters != null ? parameters.equals(otherParameters) : otherParameters == null;
            }
        }

        return false;
    }

    @Override
    protected final void finalize() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public final int hashCode() {
        return 31 * (points != null ? points.hashCode() : 0) + (parameters != null ? parameters.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The points are flattened to a float array, and the Parcel constructor rebuilds the
        // PointList from that array.
        dest.writeFloatArray(points.toFloatArray());
        dest.writeParcelable(parameters, flags);
        dest.writeByte(finished ? (byte) 1 : (byte) 0);
    }

    private static final class StrokeObserverList extends LockedList<StrokeListener>{ }

    public interface StrokeListener {
        void onPointAdded();
        void onFinished();
    }
}
