/*
 * Lists three rendering choices: automatic, hardware and software.
 */
package app.task;

public enum RenderMode {
   AUTOMATIC,
   HARDWARE,
   SOFTWARE;

   RenderMode() {
   }
}
