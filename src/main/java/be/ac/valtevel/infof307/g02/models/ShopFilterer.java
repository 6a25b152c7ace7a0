/*
 * Narrows a list of shops to those that match a FilterData on distance from the user, name,
 * opening days, opening time and stocked products. filterShops first copies the full list into
 * filteredShops. Each private filter then walks the original shops and removes the ones that fail
 * from that copy. The filters therefore combine as an AND, and their order does not change the
 * result. Each call starts again from the full list.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.utils.DistanceCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list of shops according to the user's criteria
 */
public class ShopFilterer {
    
    private List<Shop> shops;
    private List<Shop> filteredShops;
    private Position userPosition;

    public ShopFilterer(List<Shop> shops, Position userPosition) {
        this.userPosition = userPosition;
        this.shops = shops;
        // The shop list and the user position are both kept by reference.
        this.filteredShops =  new ArrayList<>();
    }

    /**
     * return the shops according to filtering. If something is wrong, return an empty list
     * @param filterData data needed to filter shops
     * @return List of shops
     */
    public List<Shop> filterShops(FilterData filterData) {
        // A new list is made on each call, so a list returned earlier is not changed by later
        // filtering.
        this.filteredShops = new ArrayList<>(this.shops);
        // A maximum distance of 0 means no distance filter, and an empty name means no name
        // filter.
        if (filterData.getMaxDistance() != 0) {
            filterShopByDistance(filterData.getMaxDistance());
        }
        if (!filterData.getName().equals("")) {
            filterShopsByName(filterData.getName());
        }
        // Each chosen day is applied in turn, so a shop must be open on all of them.
        for (Day day : filterData.getOpeningDays()) {
            filterShopsByDay(day);
        }
        if (filterData.getOpeningTime() != null) {
            filterShopsByTime(filterData.getOpeningTime());
        }
        // Always applied; an empty product list removes nothing.
        filterShopsByProducts(filterData.getProductList());
        return this.filteredShops;

    }

    /**
     * Filter shops according to their distance to the user's position
     * @param distance max distance from user to the shop
     */
    private void filterShopByDistance(int distance) {
        for (Shop shop : this.shops) {
            Position shopPosition = shop.getPosition();
            // A shop exactly at the maximum distance is kept; only greater distances are removed.
            if(DistanceCalculator.getLinearDistance(shopPosition,this.userPosition) > distance) {
                // List.remove uses equals and does nothing if the shop was already removed.
                this.filteredShops.remove(shop);
            }
        }
    }

    /**
     * Filter shops in which the search term is in their name
     * @param name search term
     */
    private void filterShopsByName(String name) {
        for (Shop shop : this.shops) {
            String shopName = shop.getName();
            // A case-insensitive substring match: "mar" keeps a shop named "Supermarket".
            if (!shopName.toLowerCase().contains(name.toLowerCase())) {
                this.filteredShops.remove(shop);
            }
        }
    }

    /**
     * Filter shops according to a given day
     * @param day day chosen
     */
    private void filterShopsByDay(Day day) {
        for (Shop shop : this.shops) {
            Schedule schedule = shop.getSchedule();
            List<TimeSlot> timeSlotList = schedule.getDayTimeSlots(day);
            if (timeSlotList.isEmpty()) {
                this.filteredShops.remove(shop);
            }
        }
    }

    /**
     * Filter shops according to a given time
     * If any timeslot of the day correspond to it, the shop is kept
     * (even if a timeslot correspond but another does not)
     * @param time time chosen
     */
    private void filterShopsByTime(Time time) {
        for (Shop shop : this.shops) {
            boolean isOpenAt = false;
            Schedule schedule = shop.getSchedule();
            // A slot on any day of the week counts, not only on the chosen opening days.
            for (DaySchedule daySchedule : schedule.getDaySchedules()) {
                for (TimeSlot timeSlot : daySchedule.getTimeSlots()) {
                    if (timeSlot.contains(time)) {
                        isOpenAt = true;
                    }
                }
            }
            if(!isOpenAt) {
                this.filteredShops.remove(shop);
            }
        }
    }

    /**
     * Filter shops according to the products they sell
     * @param productList products chosen
     */
    private void filterShopsByProducts(List<Product> productList) {
        try {
            for (Shop shop : shops) {
                for (Product product : productList){
                    if (shop.hasProduct(product) == false){
                        filteredShops.remove(shop);
                        // One missing product is enough to remove the shop; the other products are
                        // not checked.
                        break;
                    }
                }
            }
        } catch (ClassCastException e){
            // On this exception the whole result becomes empty, as the filterShops contract says
            // for the case where something goes wrong.
            filteredShops.clear();
        }
    }

}
