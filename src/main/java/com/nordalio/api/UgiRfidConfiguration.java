package com.nordalio.api;

/**
 * RFID configuration
 */
public class UgiRfidConfiguration
  {
    /**
     * Memory banks of a tag
     */
    public enum MemoryBank
      {
        User
      }
  }
