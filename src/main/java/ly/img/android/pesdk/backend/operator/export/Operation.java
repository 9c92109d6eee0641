package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.ui.utils.MemoryUtils;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.SourceRequest;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.SourceAnswer;

/**
 * An operation is a single class to perform small image operation on the original image.
 */
public abstract class Operation<StateClass extends StateObservable> {

  /**
   * DECIMAL32 keeps 7 significant digits for memory calculations.
   */
  protected MathContext MEMORY_MATH_CONTEXT = MathContext.DECIMAL32;

  Class<StateClass> stateClass;

  /**
   * Use {@code super(StateClass.class)} as the first line in your operation constructor.
   *
   * @param stateClass The class that is needed for this operation to do its job.
   */
  @Keep
  Operation(Class<StateClass> stateClass) {
    this.stateClass = stateClass;
  }

  private Operation getPreviousOperation(Operator operator) {
    // Returns null for the first operation in the queue and for one that is not bound.
    return operator.lower(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      // Two different instances are equal only when they have the same class and the same non-null
      // identifier, so two operations with null identifiers are never equal.
      return o != null && this.getClass() == o.getClass() && this.getIdentifier() != null && this.getIdentifier().equals(((Operation) o).getIdentifier());
    }
    return true;
  }

  /**
   * The factor needed to calculate the memory usage of this operation.
   *
   * @param operator The operator which called the operation
   * @return Memory usage factor.
   */
  protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator) {
    return this.getEstimatedMemoryConsumptionFactor(operator, getState(operator));
  }

  /**
   * Returns the largest memory consumption factor of this operation and all operations before it.
   *
   * @param operator The operator which called the operation
   * @return The largest memory consumption factor.
   */
  protected BigDecimal getNecessaryMemory(Operator operator) {
    // Starts at zero so the result is never negative; with one operation it is just that
    // operation's own factor.
    BigDecimal max = new BigDecimal("0");

    Operation operation = this;
    // Walks from this operation down to the first one; lower() returns null below index 0, which
    // ends the loop.
    while (operation != null) {

      BigDecimal current = operation.getEstimatedMemoryConsumptionFactor(operator);

      // Keeps the peak rather than the sum, since only the largest factor in the chain is
      // reported.
      max = max.max(current);

      operation = operator.lower(operation);
    }


    return max;
  }

  protected Rect getPreviousResultRect(Operator operator, float scale) {
    // Throws a NullPointerException when this is the first operation, because there is no previous
    // one.
    return getPreviousOperation(operator).getResultRect(operator, scale);
  }

  protected Rect getPreviousResultRect(Operator operator) {
    return getPreviousResultRect(operator, 1);
  }

  /**
   * Returns the state of this operation's state class from the operator.
   *
   * @return The StateSettings
   */
  protected StateClass getState(Operator operator) {
    return operator.getState(stateClass);
  }

  @Override
  public int hashCode() {
    // Matches equals: the same class and identifier give the same hash, and a null identifier adds
    // 0.
    return getClass().hashCode() * 31 + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
  }

  public boolean operatorReady(Operator operator) {

    Operation first = operator.first();
    Operation last = operator.last();

    return first.isReady(first.getState(operator)) &&
        last.isReady(last.getState(operator));
  }

  protected SourceAnswer requestSourceAnswer(Operator operator, SourceRequest request) {
    final Operation lowerOperation = getPreviousOperation(operator);
    ExportRequest exportRequest = (ExportRequest) request;

    exportRequest.prepareForSource();

    // First let the previous operation produce its result.
    SourceAnswer sourceAnswer = (BitmapAnswer) lowerOperation.runAndDelegate(operator, exportRequest);
    // If it produced no result, ask the operations further down.
    if (sourceAnswer == null) {
      // A null answer from the previous operation falls through to the one further down.
      sourceAnswer = lowerOperation.requestSourceAnswer(operator, exportRequest);
    }


    // Counts how many operations sit below this one; the result is size minus one minus that
    // count. Example: in a queue of 4 with this operation at index 2, doneness goes 3, 2, 1 and
    // ends as 1.
    int size = operator.size();
    int doneness = size - 1;
    Operation curr = this;
    while (true) {
      curr = operator.lower(curr);
      if (curr == null) {
        break;
      }
      doneness--;
    }

    setLevelProgress(operator, 1, size, doneness);

    return sourceAnswer;
  }

  /**
   * This is the main operation method.
   * The working tasks that the operation will do should be in this method.
   *
   * @param operator      The basket bundles all operations of a worker thread you can pass the result to
   * @param stateSettings The state settings of the class you specified in your super() call
   * @param request       The request that contains bitmap request preferences and that contains the result and next request.
   * @return The result of this operation, or null.
   */
  protected abstract OperationResult doOperation(Operator operator, StateClass stateSettings, OperationAnswer request);

  /**
   * This is the worker method.
   * <p>
   * If this operation is not ready, the request is delegated to the previous operation.
   * If the request contains a region, the result is rendered tile by tile.
   *
   * @param operator The basket bundles all operations of a worker thread you can pass the result to
   * @param request  The request that contains bitmap request preferences and that contains the result and next request.
   * @return The result, or {@code null} if the operator is not ready or no operation could run.
   */
  public OperationResult runAndDelegate(Operator operator, OperationAnswer request) {
    // The whole chain is skipped unless both the first and the last operation report ready.
    if (!operatorReady(operator)) {
      return null;
    }

    StateClass stateSettings = getState(operator);
    if (!isReady(stateSettings)) {
      // A non-ready operation passes the same request on to the one below, so skipped operations
      // add no work.
      Operation lowerOperator = getPreviousOperation(operator);
      if (lowerOperator != null) {
        return lowerOperator.runAndDelegate(operator, request);
      }
      return null;
    }

    ExportRequest exportRequest = (ExportRequest) request;

    OperationAnswer answerRef = exportRequest;
    Rect tileRegion;
    if ((tileRegion = exportRequest.getRequestedRect()) != null) {
      BitmapAnswer result = new BitmapAnswer();
      // Each tile may use at most a quarter of the available memory.
      long maxMemory = MemoryUtils.getFreeMemory() / 4;

      // Use as many tiles as needed for each to fit into a quarter of the available memory.
      int maxTilePixels = tileRegion.width() * 4 * tileRegion.height();
      long neededMemory = maxTilePixels;
      // Division rounds up, so for example 40 MB needed against a 16 MB limit gives 3 tiles.
      int doneness = (int) ((neededMemory + maxMemory - 1) / maxMemory);

      // Always asks for at least one tile, even when the region fits well within the limit.
      if (doneness < 1) {
        doneness = 1;
      }

      TiledBitmapLoader tiledBitmapLoader = new TiledBitmapLoader(exportRequest.getSourceSize(), doneness, exportRequest.getBitmapConfig());
      result.setBitmap(tiledBitmapLoader.load(null, new TiledBitmapLoader.LoadCallback() {
        @Override
        public Bitmap loadTile(Rect region, int current, int total) {
          // Each tile reuses the same source request object, so the region set here replaces the
          // one from the previous tile.
          ExportRequest areaRequest = (ExportRequest) ((ExportRequest) answerRef).getSourceRequest();
          areaRequest.setRequestedRect(region);
          setLevelProgress(operator, 10, current, total);

          OperationResult resultOfTile = doOperation(operator, getState(operator), areaRequest);
          // A null tile is handed back to the loader as is.
          if (resultOfTile == null) {
            return null;
          } else {
            return ((BitmapAnswer) resultOfTile).getBitmap();
          }
        }
      }));

      return result;
    }

    return doOperation(operator, getState(operator), exportRequest);
  }

  protected void setLevelProgress(Operator operator, int doneness, int total, int batch) {
    ProgressState progressState = operator.getState(ProgressState.class);

    progressState.updateProgress(doneness, total, batch);

  }

  /**
   * If an operation cannot do its job with the current settings
   * you can conditionally return false. In such a case the previous operation will be run instead.
   *
   * @param stateSettings The important content settings.
   * @return false if the operator should not call doOperation() method and instantly run the operation before.
   */
  public abstract boolean isReady(StateClass stateSettings);

  /**
   * Specifies the result rectangle of this operation stage.
   *
   * @param operator         The basket bundles all operations of a worker thread you can pass the result to
   * @param floatInputScalar The factor used to scale the input bitmap.
   * @return The rectangle representing this operations output in the current settings of this operator.
   */
  public abstract Rect getResultRect(Operator operator, float floatInputScalar);

  /**
   * Must return a unique identifier as a String of the operation.
   *
   * @return The identifier of this operation
   */
  protected abstract String getIdentifier();

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Operation{");
    builder.append("id=");
    builder.append(getIdentifier());
    builder.append('}');
    return builder.toString();
  }

  protected abstract BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, StateClass stateClass);

  protected boolean isCachable() {
    return true;
  }
}
