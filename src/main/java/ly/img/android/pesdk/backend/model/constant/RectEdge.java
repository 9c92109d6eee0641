package ly.img.android.pesdk.backend.model.constant;

import android.graphics.RectF;

/**
 * The corners and sides of a rectangle, used to move, resize and drag a rectangle by one of them.
 */
public enum RectEdge {
  TOP_LEFT,
  TOP_RIGHT,
  BOTTOM_RIGHT,
  BOTTOM_LEFT,
  TOP,
  LEFT,
  RIGHT,
  BOTTOM;

  /** The four corners, the edges a user can drag. */
  public static final RectEdge[] EDGES = {TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT};

  /** The x of this edge on the rectangle; sides give the middle of the rectangle where they span it. */
  public float getPosX(RectF rect) {
    switch (this) {
      case TOP_LEFT:
      case BOTTOM_LEFT:
      case LEFT:
        return rect.left;
      case TOP_RIGHT:
      case BOTTOM_RIGHT:
      case RIGHT:
        return rect.right;
      default:
        return rect.centerX();
    }
  }

  /** The y of this edge on the rectangle; sides give the middle of the rectangle where they span it. */
  public float getPosY(RectF rect) {
    switch (this) {
      case TOP_LEFT:
      case TOP_RIGHT:
      case TOP:
        return rect.top;
      case BOTTOM_LEFT:
      case BOTTOM_RIGHT:
      case BOTTOM:
        return rect.bottom;
      default:
        return rect.centerY();
    }
  }

  /** The point {x, y} of this edge on the rectangle. */
  public float[] getPos(RectF rect) {
    return new float[]{getPosX(rect), getPosY(rect)};
  }

  /** The edge across the rectangle: TOP_LEFT gives BOTTOM_RIGHT, TOP gives BOTTOM. */
  public RectEdge opposite() {
    switch (this) {
      case TOP_LEFT:
        return BOTTOM_RIGHT;
      case TOP_RIGHT:
        return BOTTOM_LEFT;
      case BOTTOM_RIGHT:
        return TOP_LEFT;
      case BOTTOM_LEFT:
        return TOP_RIGHT;
      case TOP:
        return BOTTOM;
      case LEFT:
        return RIGHT;
      case RIGHT:
        return LEFT;
      default:
        return TOP;
    }
  }

  /** The edge on the same horizontal line at the other side: TOP_LEFT gives TOP_RIGHT. */
  public RectEdge horizontalNeighborEdge() {
    switch (this) {
      case TOP_LEFT:
        return TOP_RIGHT;
      case TOP_RIGHT:
        return TOP_LEFT;
      case BOTTOM_RIGHT:
        return BOTTOM_LEFT;
      case BOTTOM_LEFT:
        return BOTTOM_RIGHT;
      case LEFT:
        return RIGHT;
      case RIGHT:
        return LEFT;
      default:
        return this;
    }
  }

  /** The edge on the same vertical line at the other side: TOP_LEFT gives BOTTOM_LEFT. */
  public RectEdge verticalNeighborEdge() {
    switch (this) {
      case TOP_LEFT:
        return BOTTOM_LEFT;
      case TOP_RIGHT:
        return BOTTOM_RIGHT;
      case BOTTOM_RIGHT:
        return TOP_RIGHT;
      case BOTTOM_LEFT:
        return TOP_LEFT;
      case TOP:
        return BOTTOM;
      case BOTTOM:
        return TOP;
      default:
        return this;
    }
  }
}
