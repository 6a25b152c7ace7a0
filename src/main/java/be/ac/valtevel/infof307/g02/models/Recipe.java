/*
 * Models a recipe as a name, a number of people, free-text instructions and a merged list of
 * ingredient amounts inherited from ProductAmountListOwner. Every constructor leads to the
 * four-argument one. That constructor checks the name and the head count only after the superclass
 * has merged the ingredients. Equality compares all four parts, and the ingredient lists are
 * compared through Utils.listsHaveSameElements.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;
import be.ac.valtevel.infof307.g02.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Class that represents a recipe
 */
public class Recipe extends ProductAmountListOwner {
    private int numberOfPeople;
    private String name;
    private String instructions;

    /**
     * Constructor of the Recipe class
     * @param name the name of the recipe
     * @throws RecipeCreationException if name is empty
     */
    public Recipe(String name) throws RecipeCreationException {
        // Defaults are one person, no ingredients and empty instructions.
        this(name, 1, new ArrayList<>(), "");
    }

    public Recipe(String name, int numberOfPeople, List<ProductAmount> productAmountList, String instructions) throws RecipeCreationException {
        // Java requires the super call first, so the ingredients are merged before the checks
        // below can reject the recipe.
        super(productAmountList);
        // Zero people is accepted; only a negative count fails.
        if (numberOfPeople < 0) {
            throw new RecipeCreationException("The number of people must be greater than or equal 0 but was " + Integer.toString(numberOfPeople));
        }
        // A name made only of spaces is rejected, but the untrimmed name is what gets stored. A
        // null name throws NullPointerException here.
        if (name.trim().equals("")) {
            throw new RecipeCreationException("Name cannot be empty or contain only whitespaces");
        }
        this.name = name;
        this.numberOfPeople = numberOfPeople;
        this.instructions = instructions;
    }

    /**
     * Constructor of the Recipe class
     * @param name the name of the recipe
     * @param numberOfPeople The number of people the recipe is for
     * @throws RecipeCreationException if name is empty
     * @throws RecipeCreationException if numberOfPeople is lesser than 0
     */
    public Recipe(String name, int numberOfPeople) throws RecipeCreationException {
        this(name, numberOfPeople, new ArrayList<>(), "");
    }

    public Recipe(String name, int numberOfPeople, String instructions) throws RecipeCreationException {
        this(name, numberOfPeople, new ArrayList<>(), instructions);
    }

    public int getNumberOfPeople() {
        return this.numberOfPeople;
    }

    public String getName() {
        return this.name;
    }

    public String getInstructions() {
        return this.instructions;
    }

    /**
     * Returns a copy of the list of prodtucts and their amounts
     * @return copy of the list
     */
    public List<ProductAmount> getProductAmountList() {
        // The list is copied but its ProductAmount objects are shared, so changing an amount
        // through an element still changes the recipe.
        return new ArrayList<>(getUnderlyingProductAmountList());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Recipe recipe = (Recipe) o;
        return numberOfPeople == recipe.numberOfPeople
                && Utils.listsHaveSameElements(getUnderlyingProductAmountList(), recipe.getUnderlyingProductAmountList())
                && Objects.equals(name, recipe.name)
                && Objects.equals(instructions, recipe.instructions);
    }

    @Override
    public int hashCode() {
        // Hashed as a set, like equals compares the ingredients, so their order doesn't count.
        return Objects.hash(new HashSet<>(getUnderlyingProductAmountList()), numberOfPeople, name, instructions);
    }
}
