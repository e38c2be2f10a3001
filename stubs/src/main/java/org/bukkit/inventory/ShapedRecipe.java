// Stand-in for the Bukkit API (see README.md): a recipe's shape, ingredients and result.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private String[] shape = {};
	private final Map<Character, Material> ingredients = new TreeMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public void shape(String... shape) {
		this.shape = shape;
	}

	public void setIngredient(char key, Material ingredient) {
		// Keys missing from the shape are accepted; Bukkit's setIngredient throws for them.
		ingredients.put(key, ingredient);
	}

	public ItemStack getResult() {
		return result;
	}

	@Override
	public String toString() {
		return result + " from " + String.join("/", shape) + " with " + ingredients;
	}
}
