package com.elmerio.zplussecurity.packagelock;

/**
 * Entity manager interface
 * 
 * @param <T>
 *            entity type
 */
public interface Manager<T> {
    /**
     * Get entity by column and row indices
     * 
     * @param row
     *            row index
     * @param column
     *            column index
     * @return entity
     */
    public T get(int row, int column);

    /**
     * Get entity column count
     * 
     * @return column count
     */
    public int getColumnCount();

    /**
     * Get entity row count
     * 
     * @return row count
     */
    public int getRowCount();

    /**
     * Get number of drawn entities
     * 
     * @return number of drawn entities
     */
    public int getSize();

    /**
     * Draw or do not draw entity
     * 
     * @param item
     *            entity instance
     * @param draw
     *            boolean value that indicate whether entity will be draw or not
     */
    public void draw(T item, boolean draw);

    /**
     * Draw or do not draw entity
     * 
     * @param column
     *            entity's column position
     * @param row
     *            entity's row position
     * @param draw
     *            boolean value that indicate whether entity will be draw or not
     */
    public void draw(int column, int row, boolean draw);

    /**
     * Check whether entity is drawing
     * 
     * @param item
     *            entity instance
     * @return true if entity is drawing, else false
     */
    public boolean isDrawn(T item);

    /**
     * Check whether locate entity is drawing. Via column and row postion
     * 
     * @param column
     *            entity's column position
     * @param row
     *            entity's row position
     * @return true if locate entity is drawing, else false
     */
    public boolean isDrawn(int column, int row);

    /**
     * Clear all entities
     */
    public void clear();

    /**
     * Clear all drawing entities
     */
    public void clearDrawing();
}
