// Stands in for androidx.room:room-rxjava3 (EmptyResultSetException): a Single query that found no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
