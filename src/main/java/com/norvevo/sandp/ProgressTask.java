/*
 * Declares ProgressTask, a public class with no fields or methods.
 */
package com.norvevo.sandp;

public class ProgressTask {
    
}
