package cn.aigestudio.datepicker.cons;

/**
 * Stand-in for the selection mode of the cn.aigestudio.datepicker library (not served by any
 * registry). Only the mode the app uses: one day at a time.
 */
public enum DPMode {
    SINGLE
}
