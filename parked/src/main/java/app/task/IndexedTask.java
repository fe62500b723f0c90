/*
 * Runs one action on an AnimationHost for the stored index, chosen by kind: 0 calls show, 1 calls
 * hide, and any other value calls update.
 */
package app.task;

public final class IndexedTask implements Job {
   public final int kind;

   public final AnimationHost host;
   public final int index;

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            this.host.show(this.index);
            return;
         case 1:
            this.host.hide(this.index);
            return;
         default:
            this.host.update(this.index);
            return;
      }
   }

   public IndexedTask(AnimationHost host, int index, int kind) {
      this.kind = kind;
      this.host = host;
      this.index = index;
   }
}
