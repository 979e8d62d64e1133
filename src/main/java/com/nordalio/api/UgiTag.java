package com.nordalio.api;

import androidx.annotation.NonNull;

/**
 * A tag that an inventory sees
 */
public class UgiTag
  {
    /**
     * EPC
     */
    private final String epc;

    /**
     * Inventory the tag belongs to
     */
    private final UgiInventory inventory;

    /**
     * Constructor
     *
     * @param epc       epc
     * @param inventory inventory
     */
    public UgiTag(@NonNull final String epc, @NonNull final UgiInventory inventory)
      {
        this.epc = epc;
        this.inventory = inventory;
      }

    /**
     * @return epc
     */
    public String getEpc()
      {
        return epc;
      }

    /**
     * @return inventory the tag belongs to
     */
    public UgiInventory getInventory()
      {
        return inventory;
      }
  }
