/*
 * Holds either a loaded value or a failure, never both, depending on which constructor built it.
 */
package app.task;

import java.util.Arrays;

public final class Result {
   public final Object value;
   public final Throwable exception;

   public Result(LoadedValue value) {
     this.value = value;
   	 this.exception = null;
   }

   public Result(Throwable exception) {
     this.value = null;
   	 this.exception = exception;
   }
   
   @Override
   public boolean equals(final Object obj) {
     if (this == obj) {
       return true;
     }
     if (!(obj instanceof Result)) {
       return false;
     }
     Result other = (Result) obj;
     // Two results are equal when their values are equal, or when both hold exceptions with the
     // same toString text, such as two IOExceptions with one message.
     if (value != null && value.equals(other.value)) {
       return true;
     } else if (exception != null && other.exception != null) {
       return exception.toString().equals(other.exception.toString());
     }
     return false;
   }
   
   @Override
   public int hashCode() {
     // The exception by its text, as equals compares it
     return Arrays.hashCode(new Object[] {value, exception == null ? null : exception.toString()});
   }
}
